/*
 * Backs a map screen where the user picks a delivery address and confirms its region. Actions
 * arrive through handleAction, which updates savedAddress, region and the screen state, and
 * answers with UserAddressEvent values. Confirming closes the screen at once with a JSON copy of
 * the address when the region is unchanged. Otherwise it resets the session, selects the region
 * and starts a data sync, and closes only when FetchFinished arrives on the event bus.
 * PrepareStartStates must come first because it sets savedAddress, locationGranted and region.
 * OnResume and OnStop subscribe to and unsubscribe from that bus.
 */
package app.location2

import app.address.analytics.AddressScreenAnalytics
import app.address.event.CloseScreenResult
import app.address.event.UserAddressEvent
import app.address.event.UserAddressMapAction
import app.address.event.UserAddressMapState
import app.address.event.UserAddressWelcomeBottomSheetBehavior
import app.cart.model.CartItem
import app.flow3.EventBusResult
import app.flow3.EventBusSubscription
import availability.CartAvailability
import cart.offers.AvcInteractor
import app.config.RemoteConfig
import app.flow2.PopupController
import app.flow2.LocationRequester
import app.flow2.SessionView
import app.map.MapEvent
import app.map.MapLocationViewModel
import app.pickuppoints.cache.FastDeliveryRepo
import regions.data.GeocodingRepository
import regions.data.RegionRepository
import app.region.GeocodeResult
import app.region.Region
import app.resources2.StringRes
import app.ui.getAppContext
import app.user.model.SavedAddress
import app.pelsara.UserRepository
import app.version.InformerMessage
import app.version.LocationType
import app.version.MapZoomMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.sylalio.lanmenix.core.data.common.model.LocationPoint
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Loading
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.model.enums.metabase.AddressPage
import ru.sylalio.lanmenix.searchview.SearchAddressSettings

class LocationViewModel(
    private val repoCommon: SessionView,
    private val repoUser: UserRepository,
    repoGeocoding: GeocodingRepository,
    private val repoFastDelivery: FastDeliveryRepo,
    private val repoFirebase: RemoteConfig,
    private val repoRegions: RegionRepository,
    private val eventBusSubscription: EventBusSubscription,
    private val analytics: AddressScreenAnalytics,
    private val json: Json,
    private val avcInteractor: AvcInteractor,
    private val repoMessages: PopupController,
    private val cartSameAfterSyncUseCase: CartAvailability,
    private val locationManager: LocationRequester,
) : MapLocationViewModel<UserAddressMapState, UserAddressMapAction, UserAddressEvent>(
    stateSource = UserAddressMapState(),
    restriction = null,
    repoGeocoding = repoGeocoding,
    repoRegions = repoRegions,
    locationManager = locationManager,
) {
    /**
     * True when PrepareStartStates reported a first launch. It makes getPage report START_PAGE,
     * and it makes confirmAddress take the region reload path even when the region did not change.
     */
    private var isLoadingFlag = false
    /**
     * Armed by loadRegion after a successful region selection and cleared by the event bus
     * handler. While it is false, FetchFinished is ignored.
     */
    private var pendingSync = false
    /**
     * Holds the isRegionChanged value from PrepareStartStates and is passed unchanged as the first
     * argument of every CloseScreenResult built here.
     */
    private var locationGranted = false
    /**
     * Selected region, set by loadLocationInfo and applyRegion. Until then it is null, and
     * branches that need it do nothing or fall back.
     */
    private var region: Region? = null

    /**
     * All four flows use default settings: no replay and no buffer. So emit suspends until the
     * single collector started in init takes the value, and a value emitted while nobody collects
     * is dropped.
     */
    private val startChannel = MutableSharedFlow<Boolean>()
    private val cityChannel = MutableSharedFlow<UserAddressWelcomeBottomSheetBehavior>()
    private val addressChannel = MutableSharedFlow<Boolean>()
    private val syncChannel = MutableSharedFlow<Boolean>()

    /**
     * Snapshot of selectable cart items, taken once at construction and later compared by
     * historyCheckJob after a sync.
     */
    private var suggestions: List<CartItem>

    init {
        scope.launch {
            startChannel.collect {
                loadCurrentCity()
            }
        }

        scope.launch {
            // Each value on cityChannel goes through StateUpdateFlowCollector. That collector
            // writes the sheet behavior into state and, when the sheet is shown, pushes false to
            // addressChannel and syncChannel.
            cityChannel.collect(StateUpdateFlowCollector())
        }

        scope.launch {
            addressChannel.collect { isLoading ->
                showLoadingIndicator(isLoading)
            }
        }

        scope.launch {
            // Only true triggers confirmAddress. The false values sent by the collectors below are
            // ignored here.
            syncChannel.collect { sync ->
                if (sync) confirmAddress()
            }
        }

        // The property has no initializer, so it must be assigned in init. The value is not
        // refreshed later.
        suggestions = avcInteractor.getSelectableItems()
    }

    /**
     * Runs on PermissionsGranted. It stores the permission result in state and stops when it is
     * missing. It emits GpsDisabled and stops when isBusy returns false. Otherwise it compares
     * regions and, when the device lies in the selected region, moves the map to the device
     * position.
     */
    private fun detectCurrentLocation() {
        val hasPermission = locationManager.isReady()
        updateState { copy(thereArePermissionsGranted = hasPermission) }

        if (!hasPermission) return

        if (!locationManager.isBusy()) {
            emitEvent(MapEvent.GpsDisabled)
            return
        }

        scope.launch {
            // warn if the selected region differs from the address region
            region?.let {
                // Example: region id 5 while savedAddress.regionId is 7 emits the warning with the
                // region name and the address city. The device check below can emit a second
                // warning.
                if (it.id != savedAddress.regionId) {
                    emitValue(
                        UserAddressEvent.UserHasDifferentRegion(
                            userRegion = it.name,
                            chosenRegion = savedAddress.addressCity,
                        ),
                    )
                }
            }

            // get user location
            val locationPoint = getCurrentLocation() ?: return@launch
            // A failed lookup becomes null, and then neither the map move nor the warning happens.
            val regionMap = repoRegions.findNearestLocation(locationPoint.latitude, locationPoint.longitude).getOrNull()

            // if both are in same region => move location
            if (regionMap != null) {
                val currentRegion = region
                // When region is still null the else branch runs, and the warning carries an empty
                // userRegion.
                if (currentRegion != null && regionMap.id == currentRegion.id) {
                    moveToPoint(locationPoint.latitude, locationPoint.longitude, zoom = MapZoomMode.TO_BUILDING)
                } else {
                    emitValue(
                        UserAddressEvent.UserHasDifferentRegion(
                            userRegion = region?.name.orEmpty(),
                            chosenRegion = regionMap.name,
                        ),
                    )
                }
            }
        }
    }

    private fun subscribeEvents() {
        // The flag is cleared and the subscription dropped before the close is launched, so a
        // repeated FetchFinished cannot close the screen a second time.
        eventBusSubscription.subscribe { event ->
            // the data sync started after a region change has finished
            if (event is EventBusResult.FetchFinished && pendingSync) {
                pendingSync = false
                eventBusSubscription.unsubscribe()
                scope.launch {
                    persistLocation(locationGranted, true)
                }
            }
        }
    }

    /**
     * Shared by map drags and search results. It applies the geocoded object, recenters on
     * savedAddress as it stands afterwards, and emits false on addressChannel so its collector
     * hides the loading indicator.
     */
    private fun onMapPointSelected(geoObject: GeocodeResult) {
        scope.launch {
            applyAddress(geoObject)
            val point = LocationPoint(savedAddress.latitude, savedAddress.longitude)
            updateCurrentPoint(point)
            addressChannel.emit(false)
            // zoom to the building only when a house is known
            val hasHouse = !geoObject.building.isNullOrEmpty()
            // Example: a null or empty building shows the empty address message and zooms only to
            // the street. A non-empty building clears the error and zooms to the building.
            handleLocationAvailable(hasHouse)
            moveToPoint(
                point.latitude,
                point.longitude,
                zoom = if (hasHouse) MapZoomMode.TO_BUILDING else MapZoomMode.TO_STREET,
            )
        }
    }

    private fun unsubscribeEvents() {
        // unsubscribe from event bus
        eventBusSubscription.unsubscribe()
    }

    /**
     * Used by loadCurrentCity when the saved address already has a house. The map shows that
     * address, and the notification uses its text.
     */
    private fun useCurrentLocation() {
        moveToPoint(savedAddress.latitude, savedAddress.longitude, 0L, MapZoomMode.TO_BUILDING)

        // set address with house
        updateState { copy(addressWithStreetAndHouse = savedAddress.buildAddressWithoutCity()) }

        showMessage()
    }

    /**
     * With a region, savedAddress is replaced by a new SavedAddress holding only the region id and
     * its centre, so the street and house are dropped. With null, the existing savedAddress is
     * kept and the map recenters on it.
     */
    private fun resetCityState(region: Region?) {
        if (region != null) {
            savedAddress = SavedAddress(
                regionId = region.id,
                latitude = region.latitude,
                longitude = region.longitude,
            )
        }
        updateCurrentPoint(LocationPoint(savedAddress.latitude, savedAddress.longitude))
        moveToPoint(savedAddress.latitude, savedAddress.longitude, 0L, MapZoomMode.TO_CITY)
        showMessage()
    }

    /**
     * Runs on PrepareStartStates. Page tracking happens after the chosen branch.
     * requestCurrentLocation can suspend for up to 15 seconds, while loadCurrentCity only launches
     * its work, so on the start page the tracking call is delayed.
     */
    private fun loadLocationInfo(isStartPage: Boolean) {
        scope.launch {
            // get current region
            val currentRegion = repoRegions.getCurrentRegion()
            // set region name from current region
            if (currentRegion != null) {
                updateState { copy(regionName = currentRegion.name) }
                // A null current region leaves both the state name and the previously held region
                // unchanged.
                region = currentRegion
            }
            // Must be set before updateViewState and getPage so that both see the right page.
            isLoadingFlag = isStartPage
            updateViewState()
            if (isStartPage) {
                requestCurrentLocation()
            } else {
                loadCurrentCity()
            }
            analytics.trackPageShown(getPage().title)
        }
    }

    /**
     * Reached only for authorized users. The display name is set before saving. A failed save
     * keeps the old id but still proceeds to confirmAddress.
     */
    private fun reloadOrder() {
        savedAddress = savedAddress.copy(name = savedAddress.buildAddressWithoutCity())
        // save address for the signed-in user
        scope.launch {
            showLoadingIndicator(true)
            val result = repoUser.saveAddress(savedAddress)
            showLoadingIndicator(false)
            result.onSuccess { addressId ->
                savedAddress = savedAddress.copy(id = addressId)
            }
            confirmAddress()
        }
    }

    /**
     * Example: current and selected ids equal, or both null, with isLoadingFlag false, closes the
     * screen with a copy of the address. On the start page, or when the ids differ, a non-null
     * selection reloads the region. A null selection with a non-null current region does nothing,
     * and the screen stays open.
     */
    private fun confirmAddress() {
        repoFastDelivery.setAddress(savedAddress)
        val selectedRegion = region
        val currentRegion = repoRegions.getCurrentRegion()
        if (currentRegion?.id == selectedRegion?.id && !isLoadingFlag) {
            persistLocation(locationGranted, true)
            return
        }
        if (selectedRegion != null) {
            scope.launch {
                loadRegion(selectedRegion.id)
            }
        }
    }

    /**
     * The session is reset before the region request. On success the screen does not finish here:
     * pendingSync is armed and StartSyncService is dispatched (the screen starts the data sync),
     * and the finish happens after FetchFinished arrives on the event bus. On failure the loading
     * indicator is cleared here, because nothing later clears it.
     */
    private suspend fun loadRegion(id: Int) {
        repoCommon.resetSession()
        showLoadingIndicator(true)
        // A Loading result does nothing, so the indicator switched on above stays on.
        when (val data = repoRegions.selectRegion(id)) {
            is Success -> {
                // sync data because of base cart rules
                repoFirebase.fetch(true)
                // subscribeEvents checks this flag. It must be set before the sync is started, or
                // its FetchFinished is ignored and the screen never finishes.
                pendingSync = true
                // handleAction turns this action into UserAddressEvent.StartSyncService for the
                // screen.
                dispatch(UserAddressMapAction.StartSyncService)
            }

            is Failure -> {
                showLoadingIndicator(false)
                emitEvent(MapEvent.Error)
            }

            Loading -> Unit
        }
    }

    /**
     * Clears only the error inside the sheet behavior and keeps its other fields. The update runs
     * on the main dispatcher.
     */
    private fun onAddressConfirmed() {
        scope.launch {
            withContext(Dispatchers.Main) {
                updateState { copy(behavior = behavior.copy(error = null)) }
            }
        }
    }

    /**
     * Closes the screen from the main dispatcher. save decides whether a JSON copy of the address
     * goes out with the result.
     */
    private fun finishEditing(save: Boolean) {
        scope.launch {
            withContext(Dispatchers.Main) {
                persistLocation(locationGranted, save)
            }
        }
    }

    /**
     * -1 marks the default case and shows the current address text. Any other value is resolved as
     * a string resource. The region name is read from state when the coroutine runs.
     */
    private fun showMessage(messageId: Int = -1) {
        scope.launch {
            val message = if (messageId == -1) savedAddress.buildAddressWithoutCity() else getAppContext().getString(messageId)
            emitValue(UserAddressEvent.ShowAddressNotification(currentState().regionName, message))
        }
    }

    private fun handleLocationAvailable(flag: Boolean) {
        if (!flag) {
            showMessage(StringRes.emptyAddressMessage)
            return
        }
        onAddressConfirmed()
    }

    /**
     * Falls back to the region view and reports LocationFailed when isBusy or isReady returns
     * false.
     */
    private suspend fun requestCurrentLocation() {
        if (!locationManager.isBusy() || !locationManager.isReady()) {
            loadCurrentCity()
            emitEvent(MapEvent.LocationFailed)
            return
        }

        // A timeout after 15000 ms and an exception thrown by the request both end as null, which
        // again falls back to loadCurrentCity.
        val point = withTimeoutOrNull(15000L) {
            runCatching {
                locationManager.requestSingleLocation(LocationType.HOUSE) as LocationPoint?
            }.getOrNull()
        }

        if (point != null) {
            moveToPoint(point.latitude, point.longitude, 0L, MapZoomMode.TO_BUILDING)
            // The address text comes from savedAddress, not from the device point the map just
            // moved to.
            updateState { copy(addressWithStreetAndHouse = savedAddress.buildAddressWithoutCity()) }
            showMessage()
        } else {
            loadCurrentCity()
        }
    }

    /**
     * Only a Success result changes anything. Then the region, its displayed name and the session
     * region all switch together. Any other result leaves them as they were, without an error
     * event.
     */
    private suspend fun applyRegion(regionId: Int) {
        val result = repoRegions.fetchRegionDetails(regionId)
        val loadedRegion = if (result is Success) result.value else null
        if (loadedRegion != null) {
            region = loadedRegion
            updateState { copy(regionName = loadedRegion.name) }
            repoCommon.setRegion(loadedRegion.id, loadedRegion.code)
        }
    }

    /**
     * With saveCopy, savedAddress is encoded once. A decoded copy of that JSON is stored for fast
     * delivery, and the same string goes into the close result. Without it, the result carries
     * null, and the repository is not touched.
     */
    private fun persistLocation(granted: Boolean, saveCopy: Boolean) {
        val addressJson = if (saveCopy) json.encodeToString(savedAddress) else null
        if (addressJson != null) {
            repoFastDelivery.setAddress(json.decodeFromString<SavedAddress>(addressJson))
        }
        dispatch(UserAddressMapAction.OnClose(CloseScreenResult(granted, addressJson)))
    }

    /**
     * Handles OnSaveAddress. Authorized users have the address stored on their account first.
     * Others go straight to confirmation.
     */
    private fun saveAddress() {
        if (repoUser.isAuthorized()) {
            reloadOrder()
            return
        }
        confirmAddress()
    }

    /**
     * Used for the analytics page title, so it depends on isLoadingFlag having been set by
     * loadLocationInfo.
     */
    fun getPage(): AddressPage {
        // get address page
        return pageFor(isLoadingFlag)
    }

    private fun pageFor(flag: Boolean): AddressPage =
        if (flag) AddressPage.START_PAGE else AddressPage.OTHER

    /**
     * The current region is read once, before the coroutine, and that same value is used for the
     * centring and the region check.
     */
    private fun loadCurrentCity() {
        val currentRegion = repoRegions.getCurrentRegion()
        // A saved address with a house wins over the device location and the region centre.
        if (savedAddress.addressHouse.isNotEmpty()) {
            useCurrentLocation()
            return
        }

        scope.launch {
            updateState { copy(isLoading = true) }
            if (currentRegion != null) {
                moveToPoint(currentRegion.latitude, currentRegion.longitude, 0L, MapZoomMode.TO_CITY)
            }

            // use the device location only if it lies in the current region
            val locationPoint = getCurrentLocation()
            // Example: device point resolves to region 3 while the current region is 5, so the
            // point is dropped and resetCityState recentres on region 5. A null current region
            // also drops the point. -1 is passed to resolveRegionId as its default.
            val point = if (
                locationPoint != null &&
                currentRegion != null &&
                resolveRegionId(locationPoint.latitude, locationPoint.longitude, -1) == currentRegion.id
            ) {
                locationPoint
            } else {
                null
            }

            if (point != null) {
                moveToPoint(point.latitude, point.longitude, 0L, MapZoomMode.TO_BUILDING)
            } else {
                resetCityState(currentRegion)
            }
            updateState { copy(isLoading = false) }
        }
    }

    /**
     * Writes the region repository's current region back into the session when the view model is
     * cleared. Nothing is written when it is null.
     */
    override fun onCleared() {
        super.onCleared()
        // get current region
        val region = repoRegions.getCurrentRegion()
        // save current region
        region?.let {
            repoCommon.setRegion(it.id, it.code)
        }
    }

    /**
     * Example with no load running: region 5 and address region 7 switches the region to 7 through
     * applyRegion. Region 5 and address region -1 only emits the different-region warning. While
     * loading, neither branch runs. The address text and the error or empty message are updated in
     * every case.
     */
    override suspend fun saveSelectedAddress() {
        val selectedRegion = region
        if (selectedRegion != null &&
            selectedRegion.id != savedAddress.regionId &&
            savedAddress.regionId != -1 &&
            !currentState().isLoading
        ) {
            applyRegion(savedAddress.regionId)
        } else if (selectedRegion != null &&
            !currentState().isLoading &&
            selectedRegion.id != savedAddress.regionId
        ) {
            emitValue(
                UserAddressEvent.UserHasDifferentRegion(
                    userRegion = selectedRegion.name,
                    chosenRegion = savedAddress.addressCity,
                ),
            )
        }
        updateState { copy(addressWithStreetAndHouse = savedAddress.buildAddressWithoutCity()) }
        handleLocationAvailable(!savedAddress.fullAddress.isBlank())
    }

    /**
     * Uses formatAddress, while the other state updates here use buildAddressWithoutCity.
     */
    override fun updateViewState() {
        scope.launch {
            withContext(Dispatchers.Main) {
                updateState { copy(addressWithStreetAndHouse = savedAddress.formatAddress()) }
            }
        }
    }

    override fun showLoadingIndicator(isLoading: Boolean) {
        // show loading indicator
        updateState { copy(isLoading = isLoading) }
    }

    override fun handleAction(action: UserAddressMapAction) {
        when (action) {
            UserAddressMapAction.OnCloseClicked -> {
                // On close the result is dispatched without an address copy, and nothing is
                // written to the fast delivery repository.
                persistLocation(locationGranted, false)
            }

            is UserAddressMapAction.OnMapMovedByUser -> {
                onMapPointSelected(action.point)
                // Reads savedAddress.fullAddress as it is when the action arrives, separately from
                // the coroutine launched by onMapPointSelected.
                handleLocationAvailable(!savedAddress.fullAddress.isBlank())
            }

            UserAddressMapAction.OnClearAddressClick -> {
                // The search field is cleared; the screen stays open.
                resetAddress()
                updateViewState()
            }

            UserAddressMapAction.OnSaveAddress -> {
                saveAddress()
            }

            is UserAddressMapAction.OnSearchResponse -> {
                onMapPointSelected(action.response)
            }

            is UserAddressMapAction.PrepareStartStates -> {
                // These three assignments feed every later step. This action has to arrive before
                // saving, closing or location handling.
                savedAddress = action.address
                locationGranted = action.isRegionChanged
                loadLocationInfo(action.isFirstLaunch)
            }

            UserAddressMapAction.OnResume -> {
                subscribeEvents()
            }

            UserAddressMapAction.OnStop -> {
                unsubscribeEvents()
            }

            UserAddressMapAction.MoveMapToStartingPoint, UserAddressMapAction.UserClosedSettingsRationale -> {
                loadCurrentCity()
            }

            UserAddressMapAction.OnBackClicked -> {
                emitValue(UserAddressEvent.NavigateBack)
            }

            UserAddressMapAction.OpenRegionChoice -> {
                emitValue(UserAddressEvent.OpenRegionChoice)
            }

            is UserAddressMapAction.OnClose -> {
                emitValue(UserAddressEvent.OnClose(action.result))
            }

            UserAddressMapAction.RequestLocationPermission -> {
                emitValue(UserAddressEvent.RequestLocationPermission)
            }

            UserAddressMapAction.StartSyncService -> {
                emitValue(UserAddressEvent.StartSyncService)
            }

            UserAddressMapAction.OnSearchAddressClick -> {
                // The search screen opens about 300 ms later, through addressSettingsSender.
                scope.launch { addressSettingsSender(true) }
            }

            is UserAddressMapAction.SearchAddressEvent -> {
                emitValue(UserAddressEvent.SearchAddressEvent(action.settings))
            }

            UserAddressMapAction.OnAddressInfoChoosePressed -> {
                // Nothing happens while no region is known.
                region?.let { dispatch(UserAddressMapAction.ShowUserAddressBottomSheet(savedAddress, it)) }
            }

            is UserAddressMapAction.ShowUserAddressBottomSheet -> {
                emitValue(UserAddressEvent.ShowUserAddressBottomSheet(action.savedAddress, action.region))
            }

            UserAddressMapAction.HideUserAddressBottomSheet -> {
                emitValue(UserAddressEvent.HideUserAddressBottomSheet)
            }

            UserAddressMapAction.OnMoveToUserPositionClick, UserAddressMapAction.MoveToUserPoint -> {
                scope.launch {
                    requestCurrentLocation()
                }
            }

            UserAddressMapAction.PermissionsGranted -> {
                detectCurrentLocation()
            }

            UserAddressMapAction.OnMapPointClick, UserAddressMapAction.OnUserStartedToMoveMap -> onLoadingStarted()
        }
    }

    /**
     * Switches the loading indicator on through addressChannel, then dispatches the search
     * settings. These hold the current map point, the region name and the address text when
     * shouldRefresh is set.
     */
    private suspend fun addressSettingsSender(shouldRefresh: Boolean) {
        delay(300L)
        addressChannel.emit(true)
        val addressText = savedAddress.formatAddress()
        dispatch(
            UserAddressMapAction.SearchAddressEvent(
                SearchAddressSettings(
                    currentPoint.latitude,
                    currentPoint.longitude,
                    null,
                    region?.name,
                    (if (shouldRefresh) addressText else null) ?: ""
                )
            )
        )
    }

    /**
     * Moves the delayed emission onto the main dispatcher.
     */
    private suspend fun cartCountHandler(cartCount: Int) {
        withContext(Dispatchers.Main) {
            delayedCountEmitter(cartCount)
        }
    }

    /**
     * Example: a count of 3 is passed on as 3, while 0 or less becomes null. The value reaches
     * state through StateUpdateFlowCollector.
     */
    private suspend fun delayedCountEmitter(cartCount: Int) {
        delay(300L)

        cityChannel.emit(
            UserAddressWelcomeBottomSheetBehavior(
                isShown = true,
                updateCartCount = if (cartCount > 0) cartCount else null
            )
        )
    }

    /**
     * After about 300 ms, this makes the startChannel collector run loadCurrentCity.
     */
    private suspend fun delayedFlagEmitter() {
        delay(300L)

        startChannel.emit(true)
    }

    /**
     * After about 300 ms, this makes the syncChannel collector run confirmAddress.
     */
    private suspend fun delayedTrueEmitter() {
        delay(300L)

        syncChannel.emit(true)
    }

    /**
     * Compares the cart availability against the snapshot taken at construction. When it differs,
     * a popup is queued with timeToShow set to Long.MAX_VALUE.
     */
    private suspend fun historyCheckJob() {
        val isSame = cartSameAfterSyncUseCase.checkAvailability(suggestions)
        if (!isSame) {
            repoMessages.setPopupMessage(
                InformerMessage(
                    getAppContext().getString(StringRes.cart_changed_after_sync),
                    timeToShow = Long.MAX_VALUE,
                )
            )
        }
        // The indicator is hidden whether or not the cart changed.
        showLoadingIndicator(false)
    }

    /**
     * On true it hides the sheet, hides the loading indicator and sends false to syncChannel,
     * which its collector ignores. A false value does nothing.
     */
    private inner class LoadingFlowCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) {
                cityChannel.emit(UserAddressWelcomeBottomSheetBehavior(isShown = false))
                addressChannel.emit(false)
                syncChannel.emit(false)
            }
        }
    }

    /**
     * Same as LoadingFlowCollector except that it leaves the loading indicator alone. A false
     * value does nothing.
     */
    private inner class ProgressFlowCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) {
                cityChannel.emit(UserAddressWelcomeBottomSheetBehavior(isShown = false))
                syncChannel.emit(false)
            }
        }
    }

    /**
     * On true it hides the indicator and the sheet state, then asks to show the address sheet when
     * a region is known. On false it only asks to hide the sheet.
     */
    private inner class EmptyResultFlowCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            if (value) {
                addressChannel.emit(false)
                cityChannel.emit(UserAddressWelcomeBottomSheetBehavior(false))

                val region = this@LocationViewModel.region
                if (region != null) {
                    val userAddress = savedAddress
                    dispatch(
                        UserAddressMapAction.ShowUserAddressBottomSheet(
                            savedAddress = userAddress,
                            region = region
                        )
                    )
                }
            } else {
                dispatch(UserAddressMapAction.HideUserAddressBottomSheet)
            }
        }
    }

    /**
     * Each emit here suspends until the addressChannel and syncChannel collectors take their false
     * values, because those flows have no buffer.
     */
    private inner class StateUpdateFlowCollector : FlowCollector<UserAddressWelcomeBottomSheetBehavior> {
        override suspend fun emit(value: UserAddressWelcomeBottomSheetBehavior) {
            updateState {
                copy(behavior = value)
            }

            if (value.isShown) {
                addressChannel.emit(false)
                syncChannel.emit(false)
            }
        }
    }

    companion object
}
