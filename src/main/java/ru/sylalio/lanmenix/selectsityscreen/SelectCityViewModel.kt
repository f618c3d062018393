/*
 * Drives the city selection screen: it loads the region list, filters it as the user types, finds
 * a region from device location, and commits a chosen region to the backend. Typed text enters
 * through the mutable query, which init observes so that every change runs a debounced search.
 * Search results and the loaded list both flow out through stateLiveData, while one-shot Event
 * LiveData and a shared flow carry navigation, errors and messages to the screen. Choosing a
 * region clears region data, selects it remotely, refetches remote config and arms
 * reloadAvailable. Once registered as a lifecycle observer, onStart subscribes to the event bus,
 * so a sync-finished signal can compare the cart, clear the busy flag and pick the next step;
 * onStop drops that subscription.
 */
package ru.sylalio.lanmenix.selectsityscreen

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

import java.util.concurrent.atomic.AtomicBoolean

import ru.sylalio.lanmenix.core.data.model.CartItemRepo
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Loading
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.data.model.location.LocationAccuracy
import ru.sylalio.lanmenix.core.data.model.region.Region
import ru.sylalio.lanmenix.core.model.nativeclasses.PopupMessage
import ru.sylalio.lanmenix.core.model.nativeclasses.region.RegionShort
import ru.sylalio.lanmenix.utils.network.ApiException

import rr.CatalogueRepo
import rr.CommonRepository
import rr.RegionsRepository
import rr.CartRepository
import rr.UserRepository
import rr.MessagesRepo
import rr.LocationManager

import os.RemoteConfig
import os.RemoteFlag

import n50.EventBusSubscription
import n50.ResumeStateHolder

import rm.Analytics
import `in`.AnalyticsParam
import hr.App
import tr.AvcInteractor
import vr.CartSameAfterSyncUseCase

import w50.MutableSafeEventFlow
import w50.combineLatest
import ru.sylalio.lanmenix.selectsityscreen.SelectCityStringRes as StringRes

import b50.ErrorType
import v50.Event

class SelectCityViewModel(
    private val repoCommon: CommonRepository,
    private val repoCatalogue: CatalogueRepo,
    private val repoDelivery: CartRepository,
    private val remoteConfig: RemoteConfig,
    private val eventBusSubscription: EventBusSubscription,
    private val analytics: Analytics,
    private val repoRegions: RegionsRepository,
    private val locationManager: LocationManager,
    private val repoUser: UserRepository,
    private val cartSameAfterSyncUseCase: CartSameAfterSyncUseCase,
    private val repoMessages: MessagesRepo,
    private val app: App,
    private val avcInteractor: AvcInteractor
) : ViewModel(), CityAdapter.CityAdapterListener, LifecycleObserver {

    private val _query = MutableLiveData<String>()
    /**
     * Trims the raw input, so leading or trailing spaces neither count toward the three-character
     * search threshold nor reach the search request; a null raw value becomes an empty string.
     */
    private val query: LiveData<String> = _query.map { it?.trim().orEmpty() }

    /**
     * Busy flag, exposed through getVisibleLive. Loading, region selection and location lookup
     * raise it, and after a successful selection it stays raised until the sync-finished handler
     * in onStart clears it.
     */
    private val loading = MutableLiveData(true)
    private val stateLiveData = MutableLiveData<CityState>(CityState.Initial)
    private val navigateLiveData = MutableLiveData<Event<Unit>>()
    private val navigateLive: LiveData<Event<Unit>> = navigateLiveData

    /**
     * Row limit for the list: starts at 5, drops to 4 half a second after a region is found by
     * location, and returns to 5 through resetRowsLimit or retryRegionLoad.
     */
    private val rowsLimit = MutableLiveData(5)
    private val rowsLimitLive: LiveData<Int> = rowsLimit

    private val selectedCityText = MutableLiveData<String>()
    private val selectedCityTextLive: LiveData<String> = selectedCityText

    // Hint is shown while the query is too short (unless loading failed) or when nothing was found
    private val visible: MediatorLiveData<Boolean> =
        combineLatest(query, stateLiveData) { text: String?, state: CityState? ->
            (text.isNullOrBlank() || text.length < 3) && state !is CityState.Error || state is CityState.Empty
        }
    /**
     * Worked values for the combined flag: query "Mo" with Content gives true, "Moscow" with
     * Content gives false, "Moscow" with Empty gives true, and an empty query with Error gives
     * false. Exposed through getDeliveryFlagLive.
     */
    private val visibleLive: LiveData<Boolean> = visible

    /**
     * Posted at the start of every saveChoice, before the id is even looked up, and exposed
     * through getCityClearedEventLive.
     */
    private val cityChosenEvent = MutableLiveData<Event<Unit>>()
    private val cityChosenEventLive: LiveData<Event<Unit>> = cityChosenEvent

    private val loadedEvent = MutableLiveData<Event<Unit>>()
    private val loadedEventLive: LiveData<Event<Unit>> = loadedEvent

    private val autoSearchEvent = MutableLiveData<Event<Unit>>()
    private val autoSearchEventLive: LiveData<Event<Unit>> = autoSearchEvent

    private val hintVisibilityEvent = MutableLiveData<Event<Boolean>>()
    private val hintVisibilityLive: LiveData<Event<Boolean>> = hintVisibilityEvent

    private val regionSelectedEvent = MutableLiveData<Event<Unit>>()
    private val regionSelectedEventLive: LiveData<Event<Unit>> = regionSelectedEvent

    private val textEvent = MutableLiveData<Event<Unit>>()
    private val textEventLive: LiveData<Event<Unit>> = textEvent

    private val cityRetryEvent = MutableLiveData<Event<Unit>>()
    private val cityRetryEventLive: LiveData<Event<Unit>> = cityRetryEvent

    private val locationEvent = MutableLiveData<Event<Unit>>()
    private val locationEventLive: LiveData<Event<Unit>> = locationEvent

    private val errorEvent = MutableLiveData<Event<ErrorType>>()
    private val errorEventLive: LiveData<Event<ErrorType>> = errorEvent

    /**
     * Carries the regions message text from repoCommon after every finished region load, whether
     * it succeeded or failed; read through getRegionsFlow.
     */
    private val channel: MutableSharedFlow<Event<String>> = MutableSafeEventFlow<Event<String>>()
    private val flow = channel.asSharedFlow()

    /**
     * Last successfully loaded list, filtered and ordered. It is shown whole for queries under
     * three characters, and it is the only list saveChoice searches, so an id absent here does
     * nothing beyond the chosen event.
     */
    private var regionsList: List<RegionShort> = emptyList()

    /**
     * Cart snapshot taken once in init. After the post-selection sync it is compared with the
     * synced cart to decide whether to warn that the cart contents changed.
     */
    private var cartItems: List<CartItemRepo>

    /**
     * Armed when selectRegion finishes, on success or failure, and disarmed by the first
     * sync-finished event handled afterwards, so sync events that arrive earlier are ignored.
     */
    private val reloadAvailable = AtomicBoolean()

    /**
     * Set by enableCityBlock. It switches the analytics keys, stops reselection of an already
     * chosen region, and allows the automatic address search after sync.
     */
    private var cityBlock = false
    /**
     * Pending debounced search; each new text change cancels it, so only the latest query reaches
     * the repository.
     */
    private var requestJob: Job? = null
    /**
     * Full region returned by the last successful selectRegion; it stays null until then, which
     * keeps isDeliveryFeatureEnabled false.
     */
    private var selectedRegion: Region? = null
    /**
     * Short region set by a location lookup or by the screen; retryRegionLoad submits it again and
     * the post-sync hint event checks it.
     */
    private var selectedRegionShort: RegionShort? = null

    // Delivery is available in the chosen region and address selection is switched on
    private fun isDeliveryFeatureEnabled(): Boolean {
        val featureDelivery = selectedRegion?.features?.isDelivery == true
        // The remote flag has to equal exactly 1; any other value, including 0, keeps the feature
        // off even when the region supports delivery.
        return featureDelivery && remoteConfig.getLong(RemoteFlag.FRC_FEATURE_CHOOSE_ADDRESS) == 1L
    }

    fun getHintVisibilityLive(): LiveData<Event<Boolean>> {
        return hintVisibilityLive
    }

    fun getNavigateLive(): LiveData<Event<Unit>> {
        return navigateLive
    }

    fun getErrorEventLive(): LiveData<Event<ErrorType>> {
        return errorEventLive
    }

    fun getLoadedEventLive(): LiveData<Event<Unit>> {
        return loadedEventLive
    }

    fun getAutoSearchEventLive(): LiveData<Event<Unit>> {
        return autoSearchEventLive
    }

    fun getRetryEventLive(): LiveData<Event<Unit>> {
        return cityRetryEventLive
    }

    fun getRegionSelectedEventLive(): LiveData<Event<Unit>> {
        return regionSelectedEventLive
    }

    fun getStateLiveData(): LiveData<CityState> {
        return stateLiveData
    }

    fun enableCityBlock() {
        cityBlock = true
    }

    /**
     * Returns the busy flag; the hint-visibility flag is returned by getDeliveryFlagLive.
     */
    fun getVisibleLive(): LiveData<Boolean> {
        return loading
    }

    /**
     * Resets the screen to Initial with the busy flag on, then fetches all regions. On success an
     * empty list counts as Error; otherwise Content is built with the current query. Failure also
     * gives Error, and both paths emit the regions message into the shared flow. It uses postValue
     * throughout, so it can run off the main thread, as it does when init calls it.
     */
    fun loadRegions() {
        loading.postValue(true)
        stateLiveData.postValue(CityState.Initial)
        viewModelScope.launch {
            when (val result = repoRegions.loadRegions()) {
                is Success -> {
                    withContext(Dispatchers.Default) {
                        // Keeps only positive ids, one entry per id, then orders the rest; for
                        // example ids [3, 0, 3, -1, 7] become [3, 7] before ordering. regionsList
                        // is also written on this Default dispatcher.
                        val sorted: List<RegionShort> = result.value.filter { it.id > 0 }
                            .distinctBy(RegionShort::id).orderRegions()
                        regionsList = sorted
                        stateLiveData.postValue(
                            if (sorted.isEmpty()) {
                                CityState.Error
                            } else {
                                CityState.Content(query.value ?: "", sorted)
                            }
                        )
                        loading.postValue(false)
                        channel.emit(Event(repoCommon.getRegionsMessage()))
                    }
                }
                is Failure -> {
                    loading.postValue(false)
                    stateLiveData.postValue(CityState.Error)
                    channel.emit(Event(repoCommon.getRegionsMessage()))
                }
                Loading -> {}
            }
        }
    }

    /**
     * Sets the row limit back to 5 and repeats saveChoice for the last short region; when none has
     * been set, that is all it does.
     */
    fun retryRegionLoad() {
        rowsLimit.postValue(5)
        selectedRegionShort?.let {
            saveChoice(it.id)
        }
    }

    fun resetRowsLimit() {
        rowsLimit.postValue(5)
    }

    /**
     * Without location permission it only posts locationEvent, exposed as
     * getRegionChangedEventLive; onLocationRetry skips the permission check.
     */
    fun onLocationClicked() {
        if (locationManager.hasPermission()) {
            defineLocation()
        } else {
            locationEvent.value = Event(Unit)
        }
    }

    fun onLocationRetry() {
        defineLocation()
    }

    fun setSelectedRegionShort(region: RegionShort) {
        this.selectedRegionShort = region
    }

    override fun onCleared() {
        locationManager.clear()
        super.onCleared()
    }

    /**
     * Clears cached data in the common, catalogue and cart repositories whenever the screen
     * pauses.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        repoCommon.clear()
        repoCatalogue.clear()
        repoDelivery.clear()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Each start subscribes again and onStop unsubscribes, so sync events are received only
        // while the screen is started.
        eventBusSubscription.subscribe { consumableEvent: ResumeStateHolder ->
            when (consumableEvent) {
                is ResumeStateHolder.SyncFinishedEvent -> {
                    // Only a sync that follows a finished selectRegion is handled, and the
                    // subscription is dropped at once, so the handler runs once per selection.
                    if (reloadAvailable.get()) {
                        eventBusSubscription.unsubscribe()
                        viewModelScope.launch {
                            // Compares the init snapshot with the cart after sync; any difference
                            // queues a popup with the maximum time to show.
                            if (!cartSameAfterSyncUseCase.execute(cartItems)) {
                                val text =
                                    app.getApplicationContext().getString(StringRes.cart_content_changed)
                                repoMessages.addMessage(PopupMessage(message = text, timeToShow = Long.MAX_VALUE))
                            }
                            // Picks one next step. With cityBlock, delivery enabled and saved
                            // addresses, the screen gets autoSearchEvent. With delivery enabled
                            // otherwise, it gets a hint event that is true when a short region is
                            // set or the raw query is non-blank. Without delivery it gets
                            // loadedEvent.
                            if (cityBlock && isDeliveryFeatureEnabled() &&
                                repoUser.getAddresses().isNotEmpty()
                            ) {
                                autoSearchEvent.postValue(Event(Unit))
                            } else if (isDeliveryFeatureEnabled()) {
                                hintVisibilityEvent.postValue(Event(
                                    selectedRegionShort != null ||
                                            !_query.value.isNullOrBlank()
                                ))
                            } else loadedEvent.postValue(Event(Unit))
                        }
                        // Set right after the launch, whatever the outcome of the cart comparison.
                        loading.postValue(false)
                        reloadAvailable.set(false)
                    }
                }
                else -> {}
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        eventBusSubscription.unsubscribe()
    }

    /**
     * Adapter callback; a tap on the list goes straight into saveChoice.
     */
    override fun onRegionSelected(regionId: Int) {
        saveChoice(regionId)
    }

    fun getRowsLimitLive(): LiveData<Int> {
        return rowsLimitLive
    }

    fun getSelectedCityTextLive(): LiveData<String> {
        return selectedCityTextLive
    }

    fun getTextEventLive(): LiveData<Event<Unit>> {
        return textEventLive
    }

    /**
     * Returns the event that saveChoice posts on every call.
     */
    fun getCityClearedEventLive(): LiveData<Event<Unit>> {
        return cityChosenEventLive
    }

    /**
     * Returns the combined hint-visibility flag.
     */
    fun getDeliveryFlagLive(): LiveData<Boolean> {
        return visibleLive
    }

    fun getRegionsFlow(): SharedFlow<Event<String>> {
        return flow
    }

    fun getSelectedRegion(): RegionShort? {
        return selectedRegionShort
    }

    /**
     * Returns the event posted when location permission is missing.
     */
    fun getRegionChangedEventLive(): LiveData<Event<Unit>> {
        return locationEventLive
    }

    /**
     * The screen writes typed text here; the observer in init turns each change into
     * onTextChanged.
     */
    fun getQueryMutable(): MutableLiveData<String> {
        return _query
    }

    /**
     * Below three characters it cancels the pending search and shows the whole loaded list with
     * the text. Otherwise the search waits 500 ms: typing "Kaz" and then "Kaza" within that time
     * cancels the first job during its delay, so only "Kaza" is sent. An empty result and a 404
     * failure both give Empty and log the attempt; any other failure leaves the state as it is.
     */
    private fun onTextChanged(text: String) {
        if (text.length < 3) {
            // Cancelling here stops a slower earlier search from overwriting the short-query list.
            requestJob?.cancel()
            stateLiveData.postValue(CityState.Content(text, regionsList))
            return
        }
        requestJob?.cancel()
        requestJob = viewModelScope.launch {
            delay(500L)
            when (val result = repoRegions.search(text)) {
                is Success -> {
                    val regions: List<RegionShort> = result.value
                    analytics.logEvent(
                        "profile_menu",
                        AnalyticsParam("city_search", text),
                        force = true
                    )
                    if (regions.isEmpty()) {
                        stateLiveData.postValue(CityState.Empty)
                        reportCityNotFound(text)
                    } else {
                        stateLiveData.postValue(CityState.Content(text, regions))
                        reportCityTyped(text)
                    }
                }
                is Failure -> {
                    if ((result.exception as? ApiException)?.response?.code == 404) {
                        analytics.logEvent(
                            "profile_menu",
                            AnalyticsParam("city_search", text),
                            force = true
                        )
                        stateLiveData.postValue(CityState.Empty)
                        reportCityNotFound(text)
                    }
                }
                Loading -> {
                }
            }
        }
    }

    /**
     * Picks one of four keys from cityBlock and from whether the current query is blank. A blank
     * query logs the chosen region name; a non-blank one logs the typed query instead.
     */
    private fun reportCityChosen(name: String) {
        val query = this.query.value
        if (cityBlock) {
            if (query.isNullOrBlank()) {
                analytics.logEvent(
                    "profile",
                    AnalyticsParam("city_block_choose_list_success", name),
                    force = true
                )
            } else {
                analytics.logEvent(
                    "profile",
                    AnalyticsParam("city_block_\u0441ity_suggest_success", query),
                    force = true
                )
            }
        } else {
            if (query.isNullOrBlank()) {
                analytics.logEvent(
                    "profile",
                    AnalyticsParam("city_first_choose_list_success", name),
                    force = true
                )
            } else {
                analytics.logEvent(
                    "profile",
                    AnalyticsParam("city_first_choose_suggest_success", query),
                    force = true
                )
            }
        }
    }

    /**
     * The key depends on cityBlock; the value is the query that found nothing.
     */
    private fun reportCityNotFound(query: String) {
        val key = if (cityBlock) "city_block_\u0441ity_fail" else "city_first_choose_fail"
        analytics.logEvent("profile", AnalyticsParam(key, query), force = true)
    }

    private fun reportCityTyped(query: String) {
        val key = if (cityBlock) "city_block_type_city" else "city_first_type_city "
        analytics.logEvent("profile", AnalyticsParam(key, query), force = true)
    }

    /**
     * Commits a region. With cityBlock and a region already marked isChosen, it only posts
     * textEvent. Otherwise it marks the region in the current Content state, raises the busy flag,
     * clears region data and calls selectRegion. Success stores the region, refetches remote
     * config for it, applies any saved UTM and logs the choice; failure clears the busy flag and
     * posts a technical error. Both paths arm reloadAvailable, and after success the busy flag
     * stays up until onStart's sync handler clears it.
     */
    private fun saveChoice(regionId: Int) {
        cityChosenEvent.postValue(Event(Unit))
        val needRegion = regionsList.firstOrNull { it.id == regionId } ?: return
        if (cityBlock && needRegion.isChosen) {
            textEvent.postValue(Event(Unit))
            return
        }
        // Only a Content state can carry the selection; Initial, Empty and Error states are left
        // as they are.
        val contentState = (stateLiveData.value as? CityState.Content)
        if (contentState != null) {
            stateLiveData.postValue(contentState.copy(selectedRegion = needRegion))
        }
        loading.postValue(true)
        repoCommon.clearRegionData()
        viewModelScope.launch {
            when (val result = repoRegions.selectRegion(regionId)) {
                is Success -> {
                    val region = result.value
                    selectedRegion = region
                    regionSelectedEvent.postValue(Event(Unit))
                    remoteConfig.fetchConfig(
                        region.id,
                        repoCommon.getUserId(),
                        true,
                        repoCommon.getDeviceId()
                    )
                    val utm = repoCommon.getSavedUtm()
                    if (utm.isNotBlank()) {
                        repoCommon.applyUtm(utm)
                    }
                    reportCityChosen(region.name)
                    reloadAvailable.set(true)
                }
                is Failure -> {
                    loading.postValue(false)
                    errorEvent.postValue(Event(ErrorType.TechnicalError))
                    reloadAvailable.set(true)
                }
                Loading -> {
                }
            }
        }
    }

    /**
     * Puts the first region flagged isMoscow first and the first flagged isSaintPetersburg second,
     * then every unflagged region in its original order. Example: [Kazan, SPb, Moscow, Omsk]
     * becomes [Moscow, SPb, Kazan, Omsk]. A second region with the same flag is dropped, because
     * the unflagged filter excludes every flagged region.
     */
    private fun List<RegionShort>.orderRegions(): List<RegionShort> {
        val tpCity = ArrayList<RegionShort>()

        val moscowRegion = this.firstOrNull { it.isMoscow }
        val spbRegion = this.firstOrNull { it.isSaintPetersburg }

        moscowRegion?.let(tpCity::add)
        spbRegion?.let(tpCity::add)

        tpCity.addAll(filter { !it.isMoscow && !it.isSaintPetersburg })

        return tpCity.filter { region: RegionShort -> region.id != 0 }
    }

    /**
     * With location services off it posts cityRetryEvent and stops. Otherwise it asks for a
     * city-accuracy fix for up to 15 seconds. A timeout and any exception both become null, which
     * clears the busy flag and posts DefineLocationError.
     */
    private fun defineLocation() {
        if (locationManager.isEnabled()) {
            loading.postValue(true)
            viewModelScope.launch {
                val location = withTimeoutOrNull(15000L) {
                    try {
                        locationManager.getLocation(LocationAccuracy.CITY)
                    } catch (ex: Exception) {
                        null
                    }
                }
                if (location != null) {
                    requestRegionByLocation(location.latitude, location.longitude)
                } else {
                    loading.postValue(false)
                    errorEvent.postValue(Event(ErrorType.DefineLocationError))
                }
            }
        } else {
            cityRetryEvent.postValue(Event(Unit))
        }
    }

    /**
     * A found region becomes selectedRegionShort and the displayed city text but is not submitted
     * here; retryRegionLoad can commit it later. The row limit drops to 4 half a second after
     * navigation is posted.
     */
    private fun requestRegionByLocation(lat: Double, lon: Double) {
        viewModelScope.launch {
            when (val result = repoRegions.findRegion(lat, lon)) {
                is Success -> {
                    loading.postValue(false)
                    navigateLiveData.postValue(Event(Unit))
                    val regionShort = result.value
                    setSelectedRegionShort(regionShort)
                    selectedCityText.postValue(regionShort.name)
                    delay(500L)
                    rowsLimit.postValue(4)
                }
                is Failure -> {
                    loading.postValue(false)
                    errorEvent.postValue(Event(ErrorType.DefineLocationError))
                }
                is Loading -> loading.postValue(true)
            }
        }
    }

    init {
        // Text changes feed the search for the whole life of the view model; nothing runs until
        // the query first gets a value.
        query.observeForever { onTextChanged(it.trim()) }
        // The cart snapshot is taken before any region selection, so a later sync can be compared
        // with it.
        cartItems = avcInteractor.loadCartItems()
        viewModelScope.launch(Dispatchers.Default) {
            // Fetches remote config once, with the stored region id if there is one; when it was
            // already fetched, only an analytics event is logged. loadRegions runs after the
            // fetchConfig call returns.
            if (!remoteConfig.isFetched(false)) {
                remoteConfig.fetchConfig(
                    repoCommon.getRegion()?.id,
                    repoCommon.getUserId(),
                    deviceId = repoCommon.getDeviceId()
                )
            } else {
                analytics.logEvent("frc_standard_channel", force = true)
            }
            loadRegions()
        }
    }
}
