/*
 * Drives the valvabex points search screen by delegating all logic to the interactor it is given.
 * Its screen state merges the interactor's tab-and-filter state with the current query. One-off
 * effects go out through a buffered shared flow. Building it resets the interactor and then
 * forwards pharmacy selections as effects. Incoming events become interactor calls, and some of
 * them run in coroutines launched in the delegate's scope.
 */
package app.mapsearch

import app.mvi.ScopedDelegate
import app.pickuppoints.ListMapMode
import app.ui.FlowUtils
import events.EventWrapper
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import search.contract.SearchEffect
import search.contract.SearchEvent
import search.contract.SearchScreenState

internal class ValvabexPointsViewModel(
    private val valvabexId: String?,
    private val isRefresh: Boolean,
    private val valvabexPointsInteractor: MapSearchViewModel,
) : ScopedDelegate, PointsContract {

    private val eventFlow = FlowUtils.createBuffer<EventWrapper<SearchEffect>>()
    override val effects: SharedFlow<EventWrapper<SearchEffect>> = eventFlow.asSharedFlow()

    /**
     * Eager sharing starts combining at once, so state follows both sources even with no
     * collector. It stays at the default SearchScreenState() until both sources have emitted.
     */
    override val state: StateFlow<SearchScreenState> =
        combine(
            valvabexPointsInteractor.tabAndFilterState,
            valvabexPointsInteractor.queryFlow,
        ) { tabAndFilters, currentQuery ->

            SearchScreenState(
                searchViewText = currentQuery,
                selectedPage = tabAndFilters.selectedPage,
                mapFilters = tabAndFilters.mapFilters,
                listingFilters = tabAndFilters.listingFilters,
            )

        }.stateIn(scope, SharingStarted.Eagerly, SearchScreenState())

    init {
        // Runs before the selection flow is collected, so the selection is observed only after the
        // interactor has been reset for this valvabex.
        valvabexPointsInteractor.reset(valvabexId, isRefresh)
        // Null selections are skipped, and each non-null one is mapped to a UI model and emitted
        // as a PharmacySelected effect.
        FlowUtils.onEachNotNull(valvabexPointsInteractor.pharmacySelection) {
            emitEffect(SearchEffect.PharmacySelected(it.toPharmacyUiModel()))
        }.launchIn(scope)
    }

    /**
     * Emitting happens in a launched coroutine, so non-suspending callers such as handleEvent can
     * send effects, and each effect is wrapped in a new EventWrapper.
     */
    private fun emitEffect(effect: SearchEffect) {
        scope.launch {
            eventFlow.emit(EventWrapper(effect))
        }
    }

    /**
     * Filter and tab events call the interactor directly. Address changes and the map refresh are
     * launched in scope, so this method returns before they finish.
     */
    override fun handleEvent(event: SearchEvent) {
        when (event) {
            is SearchEvent.SetNewSelectedAddress -> scope.launch {
                valvabexPointsInteractor.onAddressSelected(event.searchResult)
            }
            is SearchEvent.OnFilterClick -> valvabexPointsInteractor.onFilterClicked(event.filter, event.isMapFilter)
            is SearchEvent.OnMapButtonClicked -> valvabexPointsInteractor.selectTab(ListMapMode.MAP)
            is SearchEvent.OnListButtonClicked -> valvabexPointsInteractor.selectTab(ListMapMode.LIST)
            is SearchEvent.ClearSearch -> scope.launch {
                // Clearing the search is expressed as selecting a null address.
                valvabexPointsInteractor.onAddressSelected(null)
            }
            is SearchEvent.OpenSearch -> {
                emitEffect(
                    SearchEffect.OpenAddressSearch(
                        valvabexPointsInteractor.buildSearchAddressSettings()
                    )
                )
            }

            // Dismissing the pharmacy sheet asks the interactor for a map refresh.
            SearchEvent.PharmacyBsdDismissed -> scope.launch {
                valvabexPointsInteractor.emitMapRefresh()
            }
        }
    }
}
