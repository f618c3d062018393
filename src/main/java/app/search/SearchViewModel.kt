/*
 * Drives a city-selection screen: it loads and orders the region list, runs network searches for
 * longer queries, and confirms the city the user picks. Screen data changes through updateState,
 * and one-off signals such as loaders, navigation and errors go out through emitValue; both come
 * from StateViewModel. A confirmed choice resets the session, may clear the catalogue, fetches
 * reserve config, arms syncDone and then emits StartSyncService. After that, onCartEvent waits for
 * a FetchFinished bus event, checks the cart against avcList and picks the next screen.
 * onCartEvent only receives events after subscribeEvents has been called.
 */
package app.search

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.push.AppTokenRepository

import java.util.concurrent.atomic.AtomicBoolean

import app.config.RemoteConfig
import app.config.RemoteConfigKey

import app.region.LocationModel
import app.region.Region

import availability.CartAvailability as CartSameAfterSyncUseCase

import app.analytics.city.CityAnalyticsTracker

import app.selectcity.SelectCityError
import app.selectcity.ListState
import app.selectcity.RegionUiModel
import app.selectcity.SelectCityAction
import app.selectcity.SelectCityEvent
import app.selectcity.SelectCityScreenState

import app.flow2.SessionView
import app.flow2.PopupController

import app.mvi.StateViewModel

import request.executeRequest

import app.ui.getAppContext
import app.resources2.StringRes

import app.pelsara.UserRepository

import cart.offers.AvcInteractor

import regions.data.RegionRepository

import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Loading
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.utils.network.ApiException

import app.pickuppoints.cache.DeliveryRepository

import app.flow3.EventBusSubscription
import app.flow3.EventBusResult

import app.version.InformerMessage

class SearchViewModel(
    private val isSearchEnabled: Boolean,
    private val repoCommon: SessionView,
    private val repoAppToken: AppTokenRepository,
    private val repoCatalogue: RepoCatalogue,
    private val repoDelivery: DeliveryRepository,
    private val remoteConfig: RemoteConfig,
    private val eventBusSubscription: EventBusSubscription,
    private val selectCityLogger: CityAnalyticsTracker,
    private val repoRegions: RegionRepository,
    private val repoUser: UserRepository,
    private val cartSameAfterSyncUseCase: CartSameAfterSyncUseCase,
    private val repoMessages: PopupController,
    private val avcInteractor: AvcInteractor
) : StateViewModel<
        SelectCityScreenState,
        SelectCityAction,
        SelectCityEvent
        >(
    initialValue = SelectCityScreenState(
        isCallToOperatorAvailable = remoteConfig.getBoolean(RemoteConfigKey.RC_IS_CALL_TO_OPERATOR_AVAILABLE)
    )) {

    // Holds the running search coroutine, so that a newer or shorter query can cancel the previous
    // request before it writes its result.
    private var searchJob: Job? = null
    // The region returned by the last successful confirmRegion. It is null until then, and both
    // isAddressFeatureEnabled and the first-choice check in selectCity depend on it.
    private var selectedRegion: Region? = null
    // Marked volatile because isSyncing may be read from another thread. It is set true only when
    // the confirmed city differs from the stored current region.
    @Volatile private var syncing: Boolean = false

    // The preloaded, filtered and ordered region list. It is shown for queries under three
    // characters, and selectCity searches it before the displayed results.
    private var suggestions: List<RegionUiModel> = emptyList()
    // Starts empty and is set to the loaded item flagged isChosen or to the last confirmed city.
    // Tapping it again with search enabled emits Proceed instead of confirming again.
    private var selectedSuggestion: RegionUiModel = RegionUiModel.empty()

    // Gate between selectCity and onCartEvent. A confirmation, whether it succeeds or fails, sets
    // it true; the first FetchFinished event then consumes it and resets it, so later events are
    // ignored until the next selection.
    private val syncDone = AtomicBoolean(false)

    // Read once when the view model is created; onCartEvent compares the cart against this list
    // after the city sync.
    private var avcList = avcInteractor.getSelectableItems()

    init {
        // Runs on Dispatchers.Default, and loadInitialData starts only after the config fetch
        // returns. If the fetch reports true, only the analytics event is sent. Otherwise reserve
        // config is fetched for the stored region id, which may be null, with fetchIfNotShowed =
        // false.
        scope.launch(Dispatchers.Default) {

            val isFrcOn = remoteConfig.fetch(false)
            if (isFrcOn) {
                selectCityLogger.trackFrcStandardChannel()
            }

            if (!isFrcOn) {
                val region = repoRegions.getCurrentRegion()
                remoteConfig.fetchReserveConfig(
                    region?.id,
                    repoCommon.getRetryCount(),
                    fetchIfNotShowed = false, geor = repoCommon.getToken()
                )
            }
            loadInitialData()
        }
    }

    // True only when the last confirmed region supports delivery and the remote flag equals
    // exactly 1. If no region is confirmed yet, or the flag holds any other value, the result is
    // false.
    private fun isAddressFeatureEnabled(): Boolean {
        val region = selectedRegion
        return region?.features?.isDelivery == true &&
                remoteConfig.getLong(RemoteConfigKey.RC_FEATURE_CHOOSE_ADDRESS) == 1L
    }

    // Puts the first Moscow-flagged entry first and the first Saint Petersburg-flagged entry
    // second, then the unflagged entries in their original order. Further flagged entries are
    // dropped, and so are entries with id 0. Example: [Kazan 5, SPb 2, Moscow 1] becomes [Moscow,
    // SPb, Kazan].
    private fun sortSuggestions(list: List<LocationModel>): List<LocationModel> {
        val ordered = mutableListOf<LocationModel>()

        // Берём города из списка которые совпадают по флагу
        val moscow = list.firstOrNull { it.isMoscow }
        val spb = list.firstOrNull { it.isSaintPetersburg }
        if (moscow != null) ordered += moscow
        if (spb != null) ordered += spb

        ordered += list.filter {
            !it.isMoscow && !it.isSaintPetersburg
        }

        return ordered.filter { it.id != 0 }
    }

    // Acts only on FetchFinished events, and only once per armed selection. It unsubscribes from
    // the bus, so no further events arrive until subscribeEvents is called again.
    private fun onCartEvent(event: EventBusResult) {
        if (event is EventBusResult.FetchFinished) {

            // Событие обрабатываем только после завершения выбора города
            if (!syncDone.get()) return

            eventBusSubscription.unsubscribe()

            // Ставим флаг, что событие обработано
            syncDone.set(false)
            // If the cart differs after the sync, a popup is posted with the largest Long as its
            // display time. The loader is then hidden before navigating.
            scope.launch {

                // Проверка корзины после смены города
                val isSame = cartSameAfterSyncUseCase.checkAvailability(avcList)
                if (!isSame) {

                    val message = InformerMessage(
                            message = getAppContext().getString(StringRes.cart_changed_after_city_change),
                            timeToShow = Long.MAX_VALUE
                        )

                    repoMessages.setPopupMessage(message)
                }

                emitValue(SelectCityEvent.ShowLoader(isVisible = false))
                // The saved-address screen takes priority when search and the address feature are
                // both on and at least one address exists.
                if (isSearchEnabled && isAddressFeatureEnabled()) {
                    val addr = repoUser.loadAddresses()
                    if (addr.isNotEmpty()) {
                        emitValue(SelectCityEvent.ShowMainSelectCityScreenWithSavedAddresses)
                        // Если есть сохраненные адреса, то сразу кидаем экран выбора адреса доставки
                        return@launch
                    }
                }
                // Reached when search is off, when the feature is off, or when no saved addresses
                // exist.
                if (isAddressFeatureEnabled()==true) {
                    emitValue(SelectCityEvent.OpenAddressMap)
                } else {
                    emitValue(SelectCityEvent.OpenMainScreen)
                }
            }
        }
    }

    // Keeps only letters, digits, spaces and hyphens, and stores the cleaned text in state even
    // when it is short. Example: "St. Pete's" becomes "St Petes", which is 8 characters and so
    // triggers a network search.
    private fun search(query: String) {
        val cleaned = query.filter { it.isLetterOrDigit() || it == ' ' || it == '-' }

        updateState {
            copy(searchQuery = cleaned)
        }

        // Короткий запрос: показываем загруженный список городов
        if (cleaned.length < 3) {
            // Cancelling here stops a slower earlier request from replacing the preloaded list
            // after the user has shortened the query.
            searchJob?.cancel()
            updateState {
                copy(
                    listState = ListState.ShowList(
                        query = cleaned,
                        list = suggestions
                    )
                )
            }
            return
        }

        searchJob?.cancel()
        // Shows Loading2 first. The network result then replaces it with a list, Empty or Error.
        searchJob = scope.launch {
            updateState {
                copy(listState = ListState.Loading2)
            }

            // ------------------ network-search ------------------
            val res = executeRequest { repoRegions.searchLocations(cleaned) }

            when (res) {
                is Success -> {
                    // Network results replace the list entirely; the preloaded suggestions are not
                    // merged in.
                    val networkResults = res.value.map { RegionUiModel.from(it) }
                    selectCityLogger.trackCitySearch(cleaned)

                    if (networkResults.isEmpty()) {
                        updateState {
                            copy(listState = ListState.Empty)
                        }
                        selectCityLogger.trackCityFail(cleaned, isSearchEnabled)
                    } else {
                        updateState {
                            copy(
                                listState = ListState.ShowList(
                                    query = cleaned,
                                    list = networkResults
                                )
                            )
                        }
                        selectCityLogger.trackCityTypeCity(cleaned, isSearchEnabled)
                    }
                }
                is Failure -> {
                    // A 404 means no city matched and is shown as an empty result; other failures
                    // are shown as an error.
                    if ((res.exception as? ApiException)?.response?.code == 404) {
                        selectCityLogger.trackCitySearch(cleaned)
                        updateState {
                            copy(
                                listState = ListState.Empty
                            )
                        }
                        selectCityLogger.trackCityFail(cleaned, isSearchEnabled)
                    } else {
                        updateState {
                            copy(listState = ListState.Error)
                        }
                    }
                }
                // Loading adds nothing, because Loading2 was already set at the start of the
                // coroutine.
                Loading -> { /* уже отображён Loading */ }
            }
        }
    }

    // Looks the id up in suggestions first and then in the displayed search results; an unknown id
    // returns silently. Otherwise the city is marked in the shown list, the loader appears, and
    // confirmRegion runs in a coroutine.
    private fun selectCity(id: Int) {
        val city = suggestions.find { it.id == id }
            ?: (currentState().listState as? ListState.ShowList)?.list?.find { it.id == id }
            ?: return

        if (isSearchEnabled && city == selectedSuggestion) {
            emitValue(SelectCityEvent.Proceed)
            return
        }

        // Отмечаем выбранный город в показанном списке
        val currentList = currentState().listState as? ListState.ShowList
        if (currentList != null) {
            updateState { markSelectedCity(currentList, id, this) }
        }

        // Compared against the region stored before this confirmation. Example: stored 5 and
        // tapped 7 gives true, so the catalogue and offers are cleared and syncing is set; tapping
        // 5 gives false.
        val isFirstUserChoice = repoRegions.getCurrentRegion()?.id != id
        emitValue(SelectCityEvent.ShowLoader(isVisible = true))

        scope.launch {
            // The session is reset before the region is confirmed on the server.
            repoCommon.resetSession()
            val regionResult = repoRegions.confirmRegion(id)

            regionResult.onSuccess { region ->
                val isFirstRegionChoice =
                    (selectedRegion == null || (selectedRegion?.id ?: 0) < 1)
                setSyncing(isFirstUserChoice)

                selectedRegion = region
                selectedSuggestion = city

                if (isFirstUserChoice) {
                    repoCatalogue.clearCatalogue()
                    repoCatalogue.deleteAllOffers()
                }

                remoteConfig.fetchReserveConfig(
                    region.id,
                    repoCommon.getRetryCount(),
                    fetchIfNotShowed = true,
                    geor = repoCommon.getToken()
                )

                // A non-blank uuid is saved again under the newly confirmed region.
                val uuid = repoAppToken.getUuid()
                if (uuid.isNotBlank()) repoAppToken.saveUuid(uuid)

                selectCityLogger.trackCitySelection(
                    region.name,
                    isSearchEnabled,
                    currentState().searchQuery
                )

                syncDone.set(true)

                // The sync starts once the old city's catalogue is gone and the handler is armed,
                // so its end is never missed and its data is never cleared.
                emitValue(
                    SelectCityEvent.StartSyncService(
                        isFirstUserChoice = isFirstRegionChoice
                    )
                )
            }

            // syncDone is set here as well, so the next FetchFinished event is handled as it would
            // be after a successful choice.
            regionResult.onFailure {
                emitValue(SelectCityEvent.ShowLoader(isVisible = false))
                updateState {
                    copy(listState = ListState.Error)
                }
                emitValue(SelectCityEvent.ShowError(SelectCityError.TechnicalError))

                syncDone.set(true)
            }
        }
    }

    // Returns the last value passed to setSyncing.
    fun isSyncing(): Boolean = syncing

    // Clears the session, catalogue and delivery stores without touching the screen state.
    fun clearAll() {
        repoCommon.clear()
        repoCatalogue.clear()
        repoDelivery.clear()
    }

    // Must be called before a selection for onCartEvent to see the sync finishing.
    fun subscribeEvents() {
        eventBusSubscription.subscribe(onNext = ::onCartEvent)
    }

    fun unsubscribeEvents() {
        eventBusSubscription.unsubscribe()
    }

    // ------------------ Helpers ------------------

    private fun loadInitialData() {
        // On success, on Dispatchers.Default, it drops ids of 0 or below and duplicate ids,
        // keeping the first of each. Example: ids [3, 0, 3, 1] become [3, 1] before ordering. An
        // empty result shows Error. MigrationFail carries the client id on both success and
        // failure.
        scope.launch {
            val listState = repoRegions.fetchLocations()

            when (listState) {
                is Success -> withContext(Dispatchers.Default) {
                    val listFiltered = listState.value
                        .filter { it.id > 0 }
                        .distinctBy { it.id }

                    val list = sortSuggestions(listFiltered)
                    suggestions = list.map { RegionUiModel.from(it) }

                    // If several items are flagged isChosen, the last one wins.
                    suggestions.forEach{ region ->
                        if (region.isChosen) selectedSuggestion = region
                    }

                    // The current query is kept for display, but the list itself is shown
                    // unfiltered.
                    val query = currentState().searchQuery
                    val stateList = if (suggestions.isEmpty()) {
                        ListState.Error
                    } else {
                        ListState.ShowList(
                            query = query,
                            list = suggestions
                        )
                    }

                    updateState { copy(listState = stateList) }
                    emitValue(
                        SelectCityEvent.MigrationFail(repoCommon.getClientId())
                    )
                }
                is Failure -> {
                    updateState {
                        copy(listState = ListState.Error)
                    }
                    emitValue(
                        SelectCityEvent.MigrationFail(repoCommon.getClientId())
                    )
                }
                is Loading -> updateState {
                    copy(listState = ListState.Loading2)
                }
            }
        }
    }

    // Sets isChosen on the item with the matching id and clears it on every other item. It returns
    // a new state and changes nothing else.
    private fun markSelectedCity(
        current: ListState.ShowList,
        id: Int,
        currentState: SelectCityScreenState
    ): SelectCityScreenState {

        val updatedList = current.list.map {
            it.copy(isChosen = (it.id == id))
        }

        return currentState.copy(
            listState = current.copy(list = updatedList)
        )
    }

    fun setSyncing(value: Boolean) {
        syncing = value
    }

    // ClearSearch reuses search(""), which cancels any running search and shows the preloaded
    // list. Actions not listed are ignored.
    override fun onAction(action: SelectCityAction) {
        when(action){
            SelectCityAction.LoadRegions -> loadInitialData()
            SelectCityAction.ClearSearch -> search("")
            SelectCityAction.CallUsCurtainShown -> selectCityLogger.trackCallUsCurtainShown()
            SelectCityAction.ClearAll -> this.clearAll()
            SelectCityAction.SubscribeEvents -> this.subscribeEvents()
            SelectCityAction.UnsubscribeEvents -> this.unsubscribeEvents()
            SelectCityAction.Back -> emitValue(SelectCityEvent.NavigateBack)
            is SelectCityAction.SelectCityById -> selectCity(action.id)
            is SelectCityAction.SearchQuery -> search(action.query)
            // The location screen's actions go to SelectCityScreenModel.
            else -> Unit
        }
    }

    companion object
}
