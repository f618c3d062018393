/*
 * Presents a paged list of pickup pharmacies by loading pages through a RemoteLoader whose request
 * reads the map-search model's current listing filters and active center at call time. The
 * loader's state is mapped into the screen state, which keeps the last non-null pharmacy list and
 * passes any filters returned with the data back to the map-search model. Map refresh signals
 * restart loading. Screen events either fetch the next page or save a selected pharmacy and emit a
 * one-shot Refresh effect. All coroutines run in the scope inherited from ScopedDelegate.
 */
package app.pickup.points

import events.EventWrapper
import app.mapsearch.CheckoutUseCase
import app.mapsearch.MapSearchViewModel
import ru.sylalio.lanmenix.designsystem_compose.pharmacy.PharmacyUiModel
import app.mapsearch.PickupPointsLoadable
import app.mapsearch.toPharmacyUiModel
import app.mvi.ScopedDelegate
import app.pharmacies.PharmacyEffect
import app.pharmacies.PharmacyEvent
import app.pharmacies.ScreenState as PharmacyScreenState
import app.pharmacy.model.PharmacyRepo
import app.pharmacy.model.PickupPointsRepo
import filters.toRequestFilters
import app.region2.ProductLimitPolicy
import app.ui.createBuffer
import app.ui.onEachNonNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import loader.RemoteLoader

/**
 * The default loader builds each request inside the lambda, so a refresh or next page uses the
 * filters and center current at that moment, and the pagination value is passed through as
 * cacheSize.
 */
internal class PickupPointsViewModel(
    private val valvabexPointsInteractor: MapSearchViewModel,
    private val setPharmacySelectedUseCase: ProductLimitPolicy,
    private val getPickupPointsLoadableUseCase: CheckoutUseCase,
    private val loader: RemoteLoader = RemoteLoader.getInstance(
        onRequest = { pagination ->
            getPickupPointsLoadableUseCase.checkout(
                valvabexIds = valvabexPointsInteractor.tabAndFilterState.value.listingFilters.toRequestFilters(),
                userLocation = valvabexPointsInteractor.getActiveCenter(),
                cacheSize = pagination,
                cacheExpiration = 20
            )
        },
        updateInnerStateWithRepoData = { current, repoData ->
            current.copy(
                currentData = PickupPointsLoadable(
                    repoData = repoData as PickupPointsRepo
                )
            )
        }
    )
) : ScopedDelegate,
    PickupPointsContract {

    private val effects = createBuffer<EventWrapper<PharmacyEffect>>()

    override val selectionState: SharedFlow<EventWrapper<PharmacyEffect>?> = effects.asSharedFlow()

    // Last loaded pharmacies, shown again while the loader has no data
    private var points: List<PharmacyUiModel> = emptyList()

    // Because of WhileSubscribed, the mapping and its side effects, the filter write-back and the
    // cache update, run only while something collects this state.
    override val state: StateFlow<PharmacyScreenState> = loader.stateFlow
        .map { dataState ->
            val repoData = dataState.repoData as PickupPointsRepo?
            val pharmacies = repoData?.pharmacies?.filterIsInstance<PharmacyRepo>()?.map { it.toPharmacyUiModel() }
            // Filters returned with a page are written back to the map-search model, so the
            // listing filters follow the server's response.
            repoData?.filters?.let {
                valvabexPointsInteractor.applyListingFilters(it)
            }
            // A null list, such as a state with no repo data yet, keeps the cached pharmacies on
            // screen. An empty list is non-null and replaces them.
            if (pharmacies != null) {
                points = pharmacies
            }
            PharmacyScreenState(
                pharmacies = pharmacies ?: points,
                isLoading = dataState.isLoading
            )
        }
        .stateIn(
            scope = scope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = PharmacyScreenState()
        )

    init {
        // Each non-null refresh signal reloads from the start through the same request lambda.
        valvabexPointsInteractor.mapRefresh
            .onEachNonNull { loader.refresh() }
            .launchIn(scope)
    }

    override fun onEvent(event: PharmacyEvent) {
        when (event) {
            PharmacyEvent.LoadMore -> loader.loadMore()
            is PharmacyEvent.Select -> {
                // The selection is saved in its own coroutine, and the Refresh effect is queued
                // without waiting for it, so the screen may close before the save finishes.
                scope.launch {
                    setPharmacySelectedUseCase.checkRegion(
                        event.pharmacy.uuid, event.pharmacy.region, event.pharmacy.intervalId
                    )
                }
                emitEffect(PharmacyEffect.Refresh)
            }
        }
    }

    private fun emitEffect(effect: PharmacyEffect) {
        // Emitting happens in a coroutine because emit can suspend when the buffer is full, and
        // onEvent is not a suspend function.
        scope.launch {
            effects.emit(EventWrapper(effect))
        }
    }

    override fun dispose() {
        super<ScopedDelegate>.dispose()
    }

    override val scope: CoroutineScope
        get() = super<ScopedDelegate>.scope
}
