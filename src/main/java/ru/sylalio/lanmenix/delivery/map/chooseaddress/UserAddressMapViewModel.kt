/*
 * Drives a map screen where the user picks a delivery address, then saves it and may switch the
 * app's region. UI actions such as confirm, edit, search response and back come in as public
 * methods. Results go out as LiveData, mostly one-shot Event wrappers. Several screen states share
 * three flags: the address-loading flag, the map search state and the delayed flag. Each flag's
 * change handler resets the other two, and submitEnabled combines all three. A region switch
 * finishes in two phases: selectRegion marks it pending, and the sync-finished handler registered
 * in onStart posts the final address change.
 */
package ru.sylalio.lanmenix.delivery.map.chooseaddress

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import addresschange.AddressChangeResult
import addressmap.BaseAddressMapViewModel
import avc.AvcInteractor
import cart.CartSameAfterSyncUseCase
import eventbus.BusEvent
import eventbus.EventBusSubscription
import events.Event
import firebase.FirebaseRepository
import livedata.doOnChange
import livedata.doOnChangeIf
import mapstate.SearchState
import mapzoom.ZoomLevel
import primarytracker.PrimaryTracker
import repository.CommonRepository
import repository.FastDeliveryRepository
import repository.GeocodingRepository
import repository.LocationManager
import repository.MessagesRepository
import repository.RegionsRepository
import repository.UserRepository
import resources.R
import secondarytracker.SecondaryTracker
import tracking.Analytics
import trackingparams.AnalyticsParam
import utils.analyticsValue
import utils.globalContext
import ru.sylalio.lanmenix.core.data.model.CartItemRepo
import ru.sylalio.lanmenix.core.data.model.SavedAddress
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Loading
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.data.model.geocoding.GeocodeAddress
import ru.sylalio.lanmenix.core.data.model.region.Region
import ru.sylalio.lanmenix.core.model.enums.metabase.AddressPage
import ru.sylalio.lanmenix.core.model.nativeclasses.PopupMessage
import ru.sylalio.lanmenix.map.model.MapPoint
import ru.sylalio.lanmenix.searchview.SearchAddressSettings

/**
 * The base class receives null as its first argument, and this class also acts as a
 * LifecycleObserver. Its onStart and onStop handlers only run if a screen's lifecycle registers it
 * as an observer.
 */
class UserAddressMapViewModel(
    private val repoCommon: CommonRepository,
    private val repoUser: UserRepository,
    repoGeocoding: GeocodingRepository,
    private val repoFastDelivery: FastDeliveryRepository,
    private val repoFirebase: FirebaseRepository,
    private val repoRegions: RegionsRepository,
    private val eventBusSubscription: EventBusSubscription,
    private val analytics: Analytics,
    private val json: Json,
    private val avcInteractor: AvcInteractor,
    private val repoMessages: MessagesRepository,
    private val cartSameAfterSyncUseCase: CartSameAfterSyncUseCase,
    locationManager: LocationManager
) : BaseAddressMapViewModel(
    null,
    repoGeocoding,
    repoRegions,
    analytics,
    locationManager
), LifecycleObserver {

    /**
     * Set in prepareStartStates before analytics runs, so getAddressPage reports START_PAGE only
     * when the screen was opened as a first launch.
     */
    private var isFirstLaunch: Boolean = false
    /**
     * Set to true only after selectRegion loads the new region successfully. The event-bus handler
     * in onStart reads it and clears it, so a sync-finished event is acted on once per region
     * switch.
     */
    private var isRegionSelected: Boolean = false
    private val _selectedRegion = MutableLiveData<Region>()
    val selectedRegionData: LiveData<Region> = _selectedRegion
    private val _loading = MutableLiveData<Boolean>()
    val loadingData: LiveData<Boolean> = _loading
    /**
     * Starts as an empty string, so observers of addressTextData get text before any address is
     * resolved.
     */
    private val _address = MutableLiveData("")
    val addressTextData: LiveData<String> = _address
    private val _closeScreen = MutableLiveData<Event<Unit>>()
    val closeEvents: LiveData<Event<Unit>> = _closeScreen
    private val _addressChanged = MutableLiveData<Event<AddressChangeResult>>()
    val addressChangeEvents: LiveData<Event<AddressChangeResult>> = _addressChanged
    private val _navigateBack = MutableLiveData<Event<Unit>>()
    val backEvents: LiveData<Event<Unit>> = _navigateBack
    private val _submit = MutableLiveData<Event<Unit>>()
    val confirmEvents: LiveData<Event<Unit>> = _submit
    private val _fastDelivery = MutableLiveData<Event<SavedAddress>>()
    val savedAddressEvents: LiveData<Event<SavedAddress>> = _fastDelivery
    private val _delivery = MutableLiveData<Event<SavedAddress>>()
    val addressSelectEvents: LiveData<Event<SavedAddress>> = _delivery
    private val _regionSelected = MutableLiveData<Event<Unit>>()
    val regionSelectedEvents: LiveData<Event<Unit>> = _regionSelected
    private val _searchAddress = MutableLiveData<Event<SearchAddressSettings>>()
    val searchEvents: LiveData<Event<SearchAddressSettings>> = _searchAddress
    /**
     * When this flag changes, the block puts the search state back to Loading and clears the two
     * other flags. Those are exactly the three values submitEnabled accepts.
     */
    private val isEnterScreenActive: MutableLiveData<Boolean> = doOnChange(MutableLiveData<Boolean>()) {
        _mapSearchState.value = SearchState.Loading
        _addressLoading.value = false
        _searchDelayed.value = false
    }
    private val _mapSearchState = MutableLiveData<SearchState>()
    /**
     * The block given here clears the address-loading and delayed flags. The predicate passes the
     * new SearchState to isLoading.
     */
    val mapSearchStateData: MutableLiveData<SearchState> = doOnChangeIf(_mapSearchState, { it.isLoading() }) {
        _addressLoading.value = false
        _searchDelayed.value = false
    }
    private val _addressLoading = MutableLiveData<Boolean>()
    /**
     * The predicate checks for false. The block resets the search state to Loading and clears the
     * delayed flag.
     */
    private val addressLoading: LiveData<Boolean> = doOnChangeIf(_addressLoading, { !it }) {
        _mapSearchState.value = SearchState.Loading
        _searchDelayed.value = false
    }
    private val _searchDelayed = MutableLiveData<Boolean>()
    /**
     * When the delayed flag is set to true, the current address is routed by region. A regionId of -1
     * goes to addressSelectEvents, and any other regionId goes to savedAddressEvents.
     */
    val searchDelayed: LiveData<Boolean> = doOnChangeIf(_searchDelayed, { !it }) {
        _addressLoading.value = false
        _mapSearchState.value = SearchState.Loading
        if (currentAddress.regionId == -1) {
            _delivery.value = Event(currentAddress)
        } else {
            _fastDelivery.value = Event(currentAddress)
        }
    }
    /**
     * Recomputed whenever any of the three flags changes. It is true only for the combination
     * addressLoading false, search state Loading and delayed flag false. For example, once the
     * entry-state handler has run, all three match and the value becomes true. A null flag
     * compares unequal to false, so the value stays false until every flag has been set.
     */
    val submitEnabled: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(_addressLoading) {
            value = _addressLoading.value == false &&
                _mapSearchState.value == SearchState.Loading &&
                searchDelayed.value == false
        }
        addSource(_mapSearchState) {
            value = _addressLoading.value == false &&
                _mapSearchState.value == SearchState.Loading &&
                _searchDelayed.value == false
        }
        addSource(_searchDelayed) {
            value = _addressLoading.value == false &&
                _mapSearchState.value == SearchState.Loading &&
                _searchDelayed.value == false
        }
        // MediatorLiveData only listens to its sources while it has an active observer. This empty
        // observer keeps it listening even when no screen is observing.
        observeForever { }
    }
    /**
     * The cart is captured once, when the view model is built. After a region sync, onStart
     * compares against this snapshot to decide whether to warn that the cart changed.
     */
    private var cartItems: List<CartItemRepo> = avcInteractor.getCartItems()

    /**
     * The address is written to the fast-delivery repository before anything else, even when no
     * region is selected and the method returns early. If the selected region matches the stored
     * current region, the address change is posted at once with regionChanged false. Otherwise the
     * result is posted later, by the sync handler in onStart.
     */
    private fun selectAddressAndClose() {
        repoFastDelivery.updateAddress(currentAddress)

        val region = _selectedRegion.value ?: return
        val lastRegion = repoCommon.currentRegion()
        if (lastRegion == null || lastRegion.id != region.id) {
            viewModelScope.launch {
                selectRegion(region.id)
            }
        } else {
            postAddressChange(addressChanged = true)
        }
    }

    /**
     * The loading indicator is switched on here but is not switched off on success. It stays on
     * until the sync-finished event reaches the onStart handler. On failure it is switched off and
     * an error is shown. A Loading result changes nothing.
     */
    private suspend fun selectRegion(regionId: Int) {
        repoCommon.clearRegionPending()
        setLoading(true)
        when (val result = repoRegions.loadRegion(regionId)) {
            is Success -> {
                val region = result.value
                repoFirebase.updateRegion(
                    region.id,
                    repoCommon.cityId(),
                    true,
                    repoCommon.cityName()
                )
                isRegionSelected = true
                _regionSelected.postValue(Event(Unit))
            }
            is Failure -> {
                setLoading(false)
                showError()
            }
            Loading -> Unit
        }
    }

    /**
     * The 300 ms delay runs on the main thread because LiveData.value may only be set there.
     * Setting the delayed flag to true then starts the routing handled by searchDelayed.
     */
    private fun setAddressInfoScreenState() {
        hideMessages()

        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                delay(300L)
                _searchDelayed.value = true
            }
        }
    }

    /**
     * When show is false, the query is null and the search opens with an empty string. When show
     * is true, it is prefilled from the current address. Region coordinates are passed as null
     * when no region is selected yet.
     */
    private fun setEnterAddressScreenState(show: Boolean) {
        hideMessages()

        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                delay(300L)
                _addressLoading.value = true
                val query = buildSearchQuery(currentAddress).takeIf { show }
                val region = _selectedRegion.value
                _searchAddress.postValue(
                    Event(
                        SearchAddressSettings(
                            region?.latitude,
                            region?.longitude,
                            null,
                            null,
                            query ?: ""
                        )
                    )
                )
            }
        }
    }

    /**
     * Only a positive resource id shows a message, so the default of -1 gives SearchState.Hidden.
     * For example, updateHouseScreenState passes R.string.address_without_house, which gives Shown
     * with that string.
     */
    private fun setFoldedConfirmAddressScreenState(showErrorResource: Int = -1) {
        hideMessages()

        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                delay(300L)

                _mapSearchState.value = when {
                    showErrorResource > 0 -> SearchState.Shown(showErrorResource)
                    else -> SearchState.Hidden
                }
            }
        }
    }

    /**
     * Writes with value rather than postValue, so callers must be on the main thread.
     */
    override fun setLoading(show: Boolean) {
        _loading.value = show
    }

    /**
     * Any result other than Success, and a value that is not a Region, is ignored. In that case
     * neither the selected region nor the saved region changes.
     */
    private suspend fun changeRegion(regionId: Int) {
        val region = (repoRegions.getRegion(regionId) as? Success<*>)?.value as Region?
        if (region != null) {
            _selectedRegion.postValue(region)
            repoCommon.saveRegion(region.id)
        }
    }

    /**
     * The address is serialised only when addressChanged is true. For example,
     * onAddressChangeRequested sends regionChanged false with a null address, while the sync
     * handler sends both flags as true with the JSON of the current address.
     */
    private fun postAddressChange(regionChanged: Boolean = false, addressChanged: Boolean = false) {
        val addressJson =
            if (addressChanged) json.encodeToString(currentAddress) else null
        val event = AddressChangeResult(regionChanged, addressJson)
        _addressChanged.postValue(Event(event))
    }

    /**
     * An address with no house number shows the confirm panel with the missing-house message. An
     * address with a house number goes to the info state, which after the delay routes the address
     * by its regionId.
     */
    private fun updateHouseScreenState(addressHouseChecked: Boolean) {
        when {
            !addressHouseChecked -> {
                setFoldedConfirmAddressScreenState(R.string.address_without_house)
            }
            else -> {
                setAddressInfoScreenState()
            }
        }
    }

    fun setSavedAddress(addressRealm: SavedAddress) {
        updateAddress(addressRealm)
    }

    /**
     * Signed-in users get the address saved on the server before closing. Guests skip the save and
     * go straight to selectAddressAndClose.
     */
    private fun confirmAddress() {
        if (repoUser.isAuthorized()) {
            saveAddress()
        } else {
            selectAddressAndClose()
        }
    }

    private fun pageFor(isFirstLaunch: Boolean): AddressPage =
        if (isFirstLaunch) AddressPage.START_PAGE else AddressPage.OTHER

    override fun getAddressPage(): AddressPage = pageFor(isFirstLaunch)

    /**
     * Returns true only when the device location was used. A valid current address wins over
     * everything else: it is applied at once, returns false, and the loading flag is never
     * touched. The device location is ignored when there is no current region, or when
     * getRegionIdAt, defaulting to -1, reports a different region id.
     */
    private suspend fun moveMapToStartingPoint(): Boolean {
        val region = repoCommon.currentRegion()
        if (currentAddress.isValid()) {
            applyCurrentAddress()
            return false
        }

        if (region != null) {
            moveMap(region.latitude, region.longitude, 0L, ZoomLevel.TO_CITY)
        }

        setLoading(true)
        // The device location is used only when it lies in the current region
        val location = getCurrentLocation()
            ?.takeIf { region != null && getRegionIdAt(it.latitude, it.longitude, -1) == region.id }

        if (location != null) {
            moveMapWithDelay(
                location.latitude,
                location.longitude,
                ZoomLevel.TO_BUILDING,
                0L
            )
        } else {
            applyRegionFallback(region)
        }
        setLoading(false)
        return location != null
    }

    /**
     * Shows the address without its city and folds the bottom panel with no message.
     */
    private fun applyCurrentAddress() {
        moveMap(currentAddress.latitude, currentAddress.longitude, 0L, ZoomLevel.TO_BUILDING)
        _address.postValue(currentAddress.buildAddressWithoutCity())
        setFoldedConfirmAddressScreenState()
    }

    /**
     * With a null region the current address is left unchanged, but its coordinates are still
     * searched and centred at city zoom.
     */
    private fun applyRegionFallback(region: Region?) {
        if (region != null) {
            updateAddress(SavedAddress(regionId = region.id, latitude = region.latitude, longitude = region.longitude))
        }
        onSearchResult(MapPoint(currentAddress.latitude, currentAddress.longitude))
        moveMap(currentAddress.latitude, currentAddress.longitude, 0L, ZoomLevel.TO_CITY)
        setFoldedConfirmAddressScreenState()
    }

    /**
     * The full address including the house is built before the request, so the stored record
     * carries it. Success and Failure both close the screen. Only Success replaces the address id
     * with the value returned by the server. Any other result leaves the loading flag on and does
     * nothing more.
     */
    private fun saveAddress() {
        updateAddress(currentAddress.copy(fullAddress = currentAddress.buildAddressWithHouse()))
        viewModelScope.launch {
            setLoading(true)

            when (val data = repoUser.saveAddress(currentAddress).toResultData()) {
                is Success, is Failure -> {
                    setLoading(false)
                    if (data is Success) {
                        updateAddress(currentAddress.copy(id = data.value))
                    }
                    selectAddressAndClose()
                }
                else -> Unit
            }
        }
    }

    /**
     * The region switches only when the address names a region that is not -1 and differs from the
     * selected one. The text and the house-dependent panel are updated in every case.
     */
    override suspend fun onAddressChanged() {
        if (_selectedRegion.value?.id != currentAddress.regionId && currentAddress.regionId != -1) {
            changeRegion(currentAddress.regionId)
        }
        _address.postValue(currentAddress.buildAddressWithoutCity())
        updateHouseScreenState(!currentAddress.addressHouse.isBlank())
    }

    /**
     * The selected region is posted from the repository before the map moves, so
     * setEnterAddressScreenState and the sync logic can read it. The screen-view analytics event
     * is logged after the starting point is settled.
     */
    fun prepareStartStates(isFirstLaunch: Boolean) {
        viewModelScope.launch {
            val region = repoCommon.currentRegion()
            if (region != null) {
                _selectedRegion.postValue(region)
            }

            this@UserAddressMapViewModel.isFirstLaunch = isFirstLaunch
            setNoBottomSheetsScreenState()
            moveMapToStartingPoint()

            analytics.logEvent(
                "address_screen_shown",
                arrayOf(AnalyticsParam("page", analyticsValue(getAddressPage().title))),
                setOf(PrimaryTracker::class, SecondaryTracker::class),
                true
            )
        }
    }

    /**
     * Registered on resume and removed on pause, so a sync-finished event that arrives while the
     * screen is paused is not seen here. The handler unsubscribes itself after the first matching
     * event. It then switches off the loading indicator that selectRegion left on, and posts an
     * address change with both region and address marked as changed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onStart() {
        eventBusSubscription.subscribe { event ->
            if (event is BusEvent.SyncFinishedEvent && isRegionSelected) {
                isRegionSelected = false

                eventBusSubscription.unsubscribe()
                viewModelScope.launch {
                    val sameCart = cartSameAfterSyncUseCase.check(cartItems)
                    if (!sameCart) {
                        // The cart-changed message is shown with a Long.MAX_VALUE display time.
                        val message = globalContext.getString(R.string.cart_content_changed)
                        repoMessages.showMessage(
                            PopupMessage(message = message, timeToShow = Long.MAX_VALUE)
                        )
                    }
                    setLoading(false)
                    postAddressChange(true, true)
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onStop() {
        eventBusSubscription.unsubscribe()
    }

    fun onCloseClicked() {
        _closeScreen.value = Event(Unit)
    }

    fun onAddressChangeRequested() {
        postAddressChange(addressChanged = false)
    }

    /**
     * Hides messages, and after the 300 ms delay marks the entry screen as active, which resets
     * all three state flags.
     */
    override fun setNoBottomSheetsScreenState() {
        hideMessages()
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                delay(300L)
                isEnterScreenActive.value = true
            }
        }
    }

    fun onHouseAddressChecked() {
        updateHouseScreenState(!currentAddress.addressHouse.isBlank())
    }

    fun onBackClicked() {
        _navigateBack.value = Event(Unit)
    }

    /**
     * Clears the previous search before opening an empty search field. onEditAddressClicked
     * instead keeps the current address as the query.
     */
    fun onEnterAddressClicked() {
        resetSearch()
        setEnterAddressScreenState(false)
    }

    fun onEditAddressClicked() {
        setEnterAddressScreenState(true)
    }

    /**
     * updateAddressFromGeocode must finish before the point is read, because the point comes from
     * the updated current address. A response with a non-empty building zooms to building level.
     * Otherwise it zooms to street level and shows the missing-house message.
     */
    fun onSearchResponse(response: GeocodeAddress) {
        viewModelScope.launch {
            updateAddressFromGeocode(response)

            val point = MapPoint(currentAddress.latitude, currentAddress.longitude)

            onSearchResult(point)

            _addressLoading.value = false
            val addressHouseChecked = !response.building.isNullOrEmpty()
            updateHouseScreenState(addressHouseChecked)

            moveMap(
                point.latitude,
                point.longitude,
                zoom = if (addressHouseChecked) ZoomLevel.TO_BUILDING else ZoomLevel.TO_STREET
            )
        }
    }

    fun onConfirmClicked() {
        hideMessages()
        confirmAddress()
    }

    /**
     * Saves the repository's current region id again when the view model is destroyed, if a
     * current region exists.
     */
    override fun onCleared() {
        super.onCleared()
        repoCommon.currentRegion()?.let { region ->
            repoCommon.saveRegion(region.id)
        }
    }

    companion object
}
