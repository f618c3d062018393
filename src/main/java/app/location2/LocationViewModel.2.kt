/*
 * Drives the address-on-map screen. handleAction takes each UserAddressMapAction from the UI and
 * either runs a private flow or sends a UserAddressEvent straight back. OnInit stores the starting
 * address and the permission flag, then loadLocationInfo picks the current region and either asks
 * for the device location (start page) or centres on the city. Saving runs saveAddress, then
 * reloadOrder for authorized users, then confirmAddress. That either finishes through
 * persistLocation or loads another region and waits for a SettingsReturned event-bus result before
 * finishing. The mutable fields region, isLoadingFlag, pendingSync and locationGranted are read
 * and written from coroutines launched on scope.
 */
package app.location2

import app.address.analytics.AddressScreenAnalytics
import app.address.event.AddressMapResult
import app.address.event.UserAddressEvent
import app.address.event.UserAddressMapAction
import app.address.event.UserAddressMapState
import app.analytics.pageViewParams
import app.flow3.EventBusResult
import app.flow3.EventBusSubscription
import app.cart.availability.CartSameAfterSyncUseCase
import cart.offers.AvcInteractor
import app.config.RemoteConfig
import app.flow2.CartConfig
import app.flow2.LocationRequester
import app.flow2.SessionView
import app.map.MapLocationEffect
import app.map.MapLocationViewModel
import app.pickuppoints.cache.FastDeliveryRepo
import regions.data.GeocodingRepository
import regions.data.RegionRepository
import app.region.model.GeoObject
import app.region.Region
import app.resources2.StringRes
import app.user.model.SavedAddress
import app.pelsara.UserRepository
import app.version.LocationPrecision
import app.version.MapZoomMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.sylalio.lanmenix.core.data.common.model.LocationPoint
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Loading
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.model.enums.metabase.AddressPage

internal class LocationViewModel(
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
    private val repoMessages: CartConfig,
    private val cartSameAfterSyncUseCase: CartSameAfterSyncUseCase,
    private val locationManager: LocationRequester,
) : MapLocationViewModel<UserAddressMapState, UserAddressMapAction, UserAddressEvent>(
    initialState = UserAddressMapState(),
    rateApp = null,
    repoMaps = repoGeocoding,
    repoRegions = repoRegions,
    locationManager = locationManager,
) {
    /**
     * Set from isStartPage in loadLocationInfo. While true, getPage reports START_PAGE, and
     * confirmAddress reloads the selected region even when it equals the repository's current
     * region.
     */
    private var isLoadingFlag = false
    /**
     * Set only after loadRegion succeeds. subscribeEvents consumes it once, clearing it before
     * finishing so a repeated SettingsReturned does not finish twice.
     */
    private var pendingSync = false
    /**
     * Copied from OnInit and passed as the granted flag into every AddressMapResult built by
     * persistLocation.
     */
    private var locationGranted = false
    /**
     * Region the screen treats as selected. loadLocationInfo sets it from
     * repoRegions.currentRegion(), and applyRegion replaces it. While it is null, the
     * region-mismatch checks in detectCurrentLocation and onAddressUpdated are skipped.
     */
    private var region: Region? = null

    private val startChannel = MutableSharedFlow<Unit>()
    private val cityChannel = MutableSharedFlow<Int>()
    private val addressChannel = MutableSharedFlow<Boolean>()
    private val syncChannel = MutableSharedFlow<Unit>()

    private var suggestions: List<Any?>

    init {
        scope.launch {
            startChannel.collect {
                loadCurrentCity()
            }
        }

        scope.launch {
            dq.i_2.t(cityChannel).collect { regionId ->
                applyRegion(regionId)
            }
        }

        // Each emitted flag is forwarded to showLoadingIndicator; onMapPointSelected emits false
        // after applying a selected object.
        scope.launch {
            addressChannel.collect { isLoading ->
                showLoadingIndicator(isLoading)
            }
        }

        scope.launch {
            syncChannel.collect {
                confirmAddress()
            }
        }

        suggestions = avcInteractor.getOffers()
    }

    /**
     * Writes the permission flag to state before the early returns, so the UI sees it even when
     * nothing else happens. With location services off, only the Stub effect is sent. Otherwise
     * the coroutine first checks the address against the selected region, then checks the device
     * position. Both checks can each send a UserHasDifferentRegion event in one call.
     */
    private fun detectCurrentLocation() {
        val hasPermission = locationManager.hasPermission()
        updateState { it.copy(hasLocationPermission = hasPermission) }

        if (!hasPermission) return

        if (!locationManager.isLocationEnabled()) {
            sendMapEffect(MapLocationEffect.Stub)
            return
        }

        scope.launch {
            // warn if the selected region differs from the address region
            region?.let {
                if (it.id != currentAddress().regionId) {
                    sendEvent(
                        UserAddressEvent.UserHasDifferentRegion(
                            regionFrom = it.name,
                            regionTo = currentAddress().regionName,
                        ),
                    )
                }
            }

            // get user location
            val locationPoint = fetchLocation() ?: return@launch
            // A failed lookup becomes null, and a null region means neither a map move nor an
            // event.
            val regionMap = repoRegions.findRegion(locationPoint.latitude, locationPoint.longitude).getOrNull()

            // if both are in same region => move location
            if (regionMap != null) {
                val currentRegion = region
                if (currentRegion != null && regionMap.regionId == currentRegion.id) {
                    moveToPoint(locationPoint.latitude, locationPoint.longitude, MapZoomMode.TO_BUILDING)
                } else {
                    // This branch also covers a null selected region, hence orEmpty for the source
                    // name.
                    sendEvent(
                        UserAddressEvent.UserHasDifferentRegion(
                            regionFrom = region?.name.orEmpty(),
                            regionTo = regionMap.regionName,
                        ),
                    )
                }
            }
        }
    }

    private fun subscribeEvents() {
        // Ignores every event except SettingsReturned while pendingSync is set. It then
        // unsubscribes and finishes once, with saveCopy true, so the address JSON is included in
        // the result.
        eventBusSubscription.subscribe { event ->
            // returning from settings after a region change
            if (event is EventBusResult.SettingsReturned && pendingSync) {
                pendingSync = false
                eventBusSubscription.unsubscribe()
                scope.launch {
                    persistLocation(locationGranted, true)
                }
            }
        }
    }

    /**
     * applyGeoObject runs first so that currentAddress already reflects the selection; the point
     * is then read from the updated address, not from geoObject. A house of "12" gives TO_BUILDING
     * and marks the address as having a street. A null or empty house gives TO_STREET and shows
     * the emptyAddressMessage toast.
     */
    private fun onMapPointSelected(geoObject: GeoObject) {
        scope.launch {
            applyGeoObject(geoObject)
            val point = LocationPoint(currentAddress().latitude, currentAddress().longitude)
            setLocationPoint(point)
            addressChannel.emit(false)
            // zoom to the building only when a house is known
            val hasHouse = !geoObject.house.isNullOrEmpty()
            handleLocationAvailable(hasHouse)
            moveMap(
                point.latitude,
                point.longitude,
                mode = if (hasHouse) MapZoomMode.TO_BUILDING else MapZoomMode.TO_STREET,
            )
        }
    }

    private fun unsubscribeEvents() {
        // unsubscribe from event bus
        eventBusSubscription.unsubscribe()
    }

    /**
     * Centres on the stored address at building zoom, copies its street and house into state and
     * shows the message for the default id.
     */
    private fun useCurrentLocation() {
        moveMap(currentAddress().latitude, currentAddress().longitude, 0L, MapZoomMode.TO_BUILDING)

        // set address with house
        updateState { it.copy(addressWithStreetAndHouse = currentAddress().streetAndHouse) }

        showMessage()
    }

    /**
     * With a non-null region, replaces the address with a SavedAddress holding only the region id
     * and its centre coordinates. The point and map are then read back from currentAddress, so a
     * null region re-centres on the existing address at city zoom.
     */
    private fun resetCityState(region: Region?) {
        if (region != null) {
            setAddress(
                SavedAddress(
                    regionId = region.id,
                    latitude = region.latitude,
                    longitude = region.longitude,
                ),
            )
        }
        setLocationPoint(LocationPoint(currentAddress().latitude, currentAddress().longitude))
        moveMap(currentAddress().latitude, currentAddress().longitude, 0L, MapZoomMode.TO_CITY)
        showMessage()
    }

    /**
     * Region name and region are updated only when the repository has a current region.
     * isLoadingFlag is set before updateViewState and before branching, so getPage already
     * reflects isStartPage. Analytics is tracked only after the location step returns, which on
     * the start page can mean after the 15000 ms location wait.
     */
    private fun loadLocationInfo(isStartPage: Boolean) {
        scope.launch {
            // get current region
            val currentRegion = repoRegions.currentRegion()
            // set region name from current region
            if (currentRegion != null) {
                updateState { state ->
                    state.copy(regionName = currentRegion.name)
                }
                region = currentRegion
            }
            isLoadingFlag = isStartPage
            updateViewState()
            if (isStartPage) {
                requestCurrentLocation()
            } else {
                loadCurrentCity()
            }
            analytics.trackScreen(pageViewParams(getPage().title))
        }
    }

    /**
     * Copies shortAddress into title before saving, and shows the loader only around the save
     * call. If the save fails, the address keeps its previous id and confirmAddress still runs.
     */
    private fun reloadOrder() {
        setAddress(currentAddress().copy(title = currentAddress().shortAddress))
        // save address for the signed-in user
        scope.launch {
            showLoadingIndicator(true)
            val result = repoUser.saveAddress(currentAddress())
            showLoadingIndicator(false)
            result.onSuccess { addressId ->
                setAddress(currentAddress().copy(id = addressId))
            }
            confirmAddress()
        }
    }

    /**
     * The address is always written to repoFastDelivery first. Example: selected region 5,
     * repository region 5 and not the start page means the screen finishes at once. On the start
     * page, or with ids 5 and 7, the selected region is loaded instead. When the selected region
     * is null and the ids differ, nothing further happens after the save. Two null regions compare
     * equal and finish.
     */
    private fun confirmAddress() {
        repoFastDelivery.saveAddress(currentAddress())
        val selectedRegion = region
        val currentRegion = repoRegions.currentRegion()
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
     * Resets the session before loading. On success, the remote config is synced with the region
     * id, user id and device id, pendingSync is set, and RegionChanged is dispatched. The loader
     * stays on, and finishing waits for the event bus. On failure, the loader is hidden and
     * RegionLoadFailed is sent. Loading is ignored.
     */
    private suspend fun loadRegion(id: Int) {
        repoCommon.resetSession()
        showLoadingIndicator(true)
        when (val data = repoRegions.loadRegion(id)) {
            is Success -> {
                // sync data because of base cart rules
                repoFirebase.syncRegion(data.value.id, repoCommon.userId(), true, repoCommon.deviceId())
                pendingSync = true
                dispatch(UserAddressMapAction.RegionChanged)
            }

            is Failure -> {
                showLoadingIndicator(false)
                sendMapEffect(MapLocationEffect.RegionLoadFailed)
            }

            Loading -> Unit
        }
    }

    /**
     * Switches to the Main dispatcher before writing the state flag.
     */
    private fun onAddressConfirmed() {
        scope.launch {
            withContext(Dispatchers.Main) {
                updateState { it.copy(isAddressWithStreet = true) }
            }
        }
    }

    /**
     * With save false, persistLocation writes nothing to repoFastDelivery and the result carries a
     * null address string.
     */
    private fun finishEditing(save: Boolean) {
        scope.launch {
            withContext(Dispatchers.Main) {
                persistLocation(locationGranted, save)
            }
        }
    }

    /**
     * The id, -1 by default, is passed unchanged to repoMessages.getMessage, and whatever text it
     * returns is sent as a toast.
     */
    private fun showMessage(messageId: Int = -1) {
        scope.launch {
            sendEvent(UserAddressEvent.ShowToast(repoMessages.getMessage(messageId)))
        }
    }

    /**
     * False shows the empty-address toast; true marks the address as having a street.
     */
    private fun handleLocationAvailable(flag: Boolean) {
        if (!flag) {
            showMessage(StringRes.emptyAddressMessage)
            return
        }
        onAddressConfirmed()
    }

    /**
     * Without permission or with location services off, it falls back to the city view and reports
     * LocationUnavailable.
     */
    private suspend fun requestCurrentLocation() {
        if (!locationManager.hasPermission() || !locationManager.isLocationEnabled()) {
            loadCurrentCity()
            dispatch(UserAddressMapAction.LocationUnavailable)
            return
        }

        // An exception from getLocation becomes null through runCatching, and the 15000 ms timeout
        // also yields null. Either way the code falls back to loadCurrentCity.
        val point = withTimeoutOrNull(15000L) {
            runCatching {
                locationManager.getLocation(LocationPrecision.HOUSE)
            }.getOrNull()
        }

        if (point != null) {
            moveToPoint(point.latitude, point.longitude, MapZoomMode.TO_BUILDING, 0L)
            updateState { it.copy(addressWithStreetAndHouse = currentAddress().streetAndHouse) }
            showMessage()
        } else {
            loadCurrentCity()
        }
    }

    /**
     * Only a Success result changes anything. Failure or Loading leaves region, state and session
     * as they were, with no message. On success, the region id and code are also saved to the
     * session.
     */
    private suspend fun applyRegion(regionId: Int) {
        val result = repoRegions.getRegion(regionId)
        val loadedRegion = if (result is Success) result.value else null
        if (loadedRegion != null) {
            region = loadedRegion
            updateState { it.copy(regionName = loadedRegion.name) }
            repoCommon.saveRegion(loadedRegion.id, loadedRegion.code)
        }
    }

    /**
     * With saveCopy, the address is encoded to JSON. The JSON is decoded into a separate
     * SavedAddress for repoFastDelivery and also passed as a string in the result. Without
     * saveCopy the result address is null. The Finish action is turned into CloseWithResult by
     * handleAction.
     */
    private fun persistLocation(granted: Boolean, saveCopy: Boolean) {
        val addressJson = if (saveCopy) json.encodeToString(currentAddress()) else null
        if (addressJson != null) {
            repoFastDelivery.saveAddress(json.decodeFromString<SavedAddress>(addressJson))
        }
        dispatch(UserAddressMapAction.Finish(AddressMapResult(granted, addressJson)))
    }

    /**
     * Authorized users get a server save through reloadOrder; everyone else goes straight to
     * confirmAddress.
     */
    private fun saveAddress() {
        if (repoUser.isAuthorized()) {
            reloadOrder()
            return
        }
        confirmAddress()
    }

    /**
     * START_PAGE while isLoadingFlag is true, OTHER otherwise.
     */
    fun getPage(): AddressPage {
        // get address page
        return pageFor(isLoadingFlag)
    }

    private fun pageFor(flag: Boolean): AddressPage =
        if (flag) AddressPage.START_PAGE else AddressPage.OTHER

    /**
     * The current region is read before launching and used for the whole coroutine. An address
     * that already has a house skips the device location entirely. Otherwise the map is first
     * centred on the region's city. The device point is used only if it exists, the region is
     * known, and findRegionId returns the current region's id. Any other case goes to
     * resetCityState. isLoading is cleared in both branches.
     */
    private fun loadCurrentCity() {
        val currentRegion = repoRegions.currentRegion()
        if (currentAddress().hasHouse) {
            useCurrentLocation()
            return
        }

        scope.launch {
            updateState { it.copy(isLoading = true) }
            if (currentRegion != null) {
                moveMap(currentRegion.latitude, currentRegion.longitude, 0L, MapZoomMode.TO_CITY)
            }

            // use the device location only if it lies in the current region
            val locationPoint = fetchLocation()
            val point = if (
                locationPoint != null &&
                currentRegion != null &&
                findRegionId(locationPoint.latitude, locationPoint.longitude, -1) == currentRegion.id
            ) {
                locationPoint
            } else {
                null
            }

            if (point != null) {
                moveToPoint(point.latitude, point.longitude, MapZoomMode.TO_BUILDING, 0L)
            } else {
                resetCityState(currentRegion)
            }
            updateState { it.copy(isLoading = false) }
        }
    }

    /**
     * After the base cleanup, the repository's current region is written to the session; nothing
     * is written when it is null.
     */
    override fun onClose() {
        super.onClose()
        // get current region
        val region = repoRegions.currentRegion()
        // save current region
        region?.let {
            repoCommon.saveRegion(it.id, it.code)
        }
    }

    /**
     * The first branch adopts the address's region when it differs from the selected one and is
     * not -1, unless loading. Because the second branch repeats the other conditions, it is
     * reached only when the address regionId is -1, and then it only warns. Street and house are
     * refreshed either way.
     */
    override suspend fun onAddressUpdated() {
        val selectedRegion = region
        if (selectedRegion != null &&
            selectedRegion.id != currentAddress().regionId &&
            currentAddress().regionId != -1 &&
            !currentState().isLoading
        ) {
            applyRegion(currentAddress().regionId)
        } else if (selectedRegion != null &&
            !currentState().isLoading &&
            selectedRegion.id != currentAddress().regionId
        ) {
            sendEvent(
                UserAddressEvent.UserHasDifferentRegion(
                    regionFrom = selectedRegion.name,
                    regionTo = currentAddress().regionName,
                ),
            )
        }
        updateState { it.copy(addressWithStreetAndHouse = currentAddress().streetAndHouse) }
        handleLocationAvailable(!currentAddress().fullAddress.isBlank())
    }

    /**
     * Uses formatAddress rather than streetAndHouse, and switches to Main for the state write.
     */
    override fun updateViewState() {
        scope.launch {
            withContext(Dispatchers.Main) {
                updateState { it.copy(addressWithStreetAndHouse = formatAddress(currentAddress())) }
            }
        }
    }

    override fun showLoadingIndicator(isLoading: Boolean) {
        // show loading indicator
        updateState { it.copy(isLoading = isLoading) }
    }

    /**
     * Maps each UI action either to a private flow or to a single UserAddressEvent. Finish and
     * RegionChanged are also dispatched internally by persistLocation and loadRegion.
     */
    override fun handleAction(action: UserAddressMapAction) {
        when (action) {
            is UserAddressMapAction.OnResume -> {
                // Finishes with the granted flag but without an address copy.
                persistLocation(locationGranted, false)
            }

            is UserAddressMapAction.OnMapMovedByUser -> {
                handleLocationAvailable(!currentAddress().fullAddress.isBlank())
            }

            UserAddressMapAction.OnApplyClicked -> {
                finishEditing(true)
            }

            UserAddressMapAction.OnClearClicked -> {
                // Search is cleared before finishing without saving.
                clearSearch()
                finishEditing(false)
            }

            UserAddressMapAction.OnSaveAddress -> {
                saveAddress()
            }

            is UserAddressMapAction.OnGeoObjectSelected -> {
                onMapPointSelected(action.geoObject)
            }

            is UserAddressMapAction.OnInit -> {
                setAddress(action.address)
                locationGranted = action.locationGranted
                loadLocationInfo(action.isStartPage)
            }

            UserAddressMapAction.OnStart -> {
                subscribeEvents()
            }

            UserAddressMapAction.OnStop -> {
                unsubscribeEvents()
            }

            UserAddressMapAction.OnDetectLocation -> {
                loadCurrentCity()
            }

            UserAddressMapAction.OnRetry -> {
                retry()
            }

            UserAddressMapAction.OnBackClicked -> {
                sendEvent(UserAddressEvent.NavigateBack)
            }

            UserAddressMapAction.OpenRegionChoice -> {
                sendEvent(UserAddressEvent.OpenRegionChoice)
            }

            is UserAddressMapAction.Finish -> {
                sendEvent(UserAddressEvent.CloseWithResult(action.result))
            }

            UserAddressMapAction.OnRequestPermission -> {
                sendEvent(UserAddressEvent.RequestLocationPermission)
            }

            UserAddressMapAction.LocationUnavailable -> {
                sendEvent(UserAddressEvent.ShowLocationUnavailable)
            }

            is UserAddressMapAction.ShowToast -> {
                sendEvent(UserAddressEvent.ShowToast(action.message))
            }

            is UserAddressMapAction.ShowAlert -> {
                sendEvent(UserAddressEvent.ShowAlert(action.title, action.message))
            }

            UserAddressMapAction.RegionChanged -> {
                sendEvent(UserAddressEvent.RegionChanged)
            }

            is UserAddressMapAction.OnSuggestionClicked -> {
                selectSuggestion(action.suggestion)
            }

            UserAddressMapAction.OnRefreshRegion -> {
                scope.launch {
                    // The resolved id is passed to applyRegion, which changes nothing unless the
                    // load succeeds.
                    val regionId = resolveRegionId()
                    applyRegion(regionId)
                }
            }

            UserAddressMapAction.OnSearchClicked -> {
                openSearch()
            }

            UserAddressMapAction.OnMyLocationClicked -> {
                scope.launch {
                    requestCurrentLocation()
                }
            }

            UserAddressMapAction.OnLocationPermissionChecked -> {
                detectCurrentLocation()
            }
        }
    }

    companion object
}
