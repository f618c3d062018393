/*
 * Drives the checkout delivery-address map screen: it turns each DeliveryMapEvent into either a
 * DeliveryMapState update through updateState or a one-off AddressEvent through emitValue, and it
 * saves, deletes and re-selects addresses through UserRepository. The inherited savedAddress is
 * shared mutable state that nearly every path reads or replaces. The map position and the visible
 * panel follow from it. The screen must receive PrepareStartStates first: setStartState stores the
 * address and interval, then prepareStartState loads the region and positions the map. Four shared
 * flows, collected in init, decide which panel is visible. Confirming runs confirmAddress, then
 * saveAddress, then a ConfirmButtonPressed event, which handleAction forwards to the view as
 * AddressEvent.ConfirmButtonPressed.
 */
package app.delivery.checkout

import android.text.TextUtils
import analytics.address.AddressAnalytics
import app.address.events.AddressButtonState
import app.address.events.AddressError
import app.address.events.AddressEvent
import app.address.events.AddressFields
import app.address.events.ApartmentAction
import app.address.events.CityInputAction
import app.address.events.DeliveryMapEvent
import app.address.events.DeliveryMapState
import app.address.events.EntranceAction
import app.address.events.FlatInputAction
import app.address.events.FloorAction
import app.address.events.SaveCheckedAction
import app.address.events.InformerViewState
import app.address.events.StreetAction
import app.flow2.LocationRequester
import app.flow2.SessionView
import app.map.MapEvent
import app.map.MapLocationViewModel
import app.pickuppoints.cache.FastDeliveryRepo
import app.region.GeocodeResult
import app.region.Region
import app.resources2.StringRes
import app.user.model.SavedAddress
import app.pelsara.PharmacyPreferences
import app.pelsara.UserRepository
import app.version.MapZoomMode
import cart.offers.AvcInteractor
import delivery.model.Interval
import regions.data.GeocodingRepository
import regions.data.RegionRepository
import ru.sylalio.lanmenix.core.data.common.model.LocationPoint
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.model.DeliveryRestriction
import ru.sylalio.lanmenix.core.model.enums.metabase.AddressPage
import ru.sylalio.lanmenix.searchview.SearchAddressSettings
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class AddressPresenter(
    private val restriction: DeliveryRestriction?,
    private val repoUser: UserRepository,
    private val repoCommon: SessionView,
    repoGeocoding: GeocodingRepository,
    private val repoRegions: RegionRepository,
    private val analytics: AddressAnalytics,
    locationManager: LocationRequester,
    private val repoEr: PharmacyPreferences,
    private val avcInteractor: AvcInteractor,
    private val repoFastDelivery: FastDeliveryRepo
) : MapLocationViewModel<DeliveryMapState, DeliveryMapEvent, AddressEvent>(
    DeliveryMapState(), restriction, repoGeocoding, repoRegions, locationManager
) {

    /**
     * The delivery interval received with PrepareStartStates. It is never changed here and is sent
     * back unchanged in ConfirmButtonPressed after a save.
     */
    private var pendingSelection: Interval? = null

    /**
     * The region the user is working in. It is set from the current region at start and replaced
     * when a selected address falls in another region. While it is null, openSearch sends nothing
     * and updateButtonState expects region id -1.
     */
    private var selectedCity : Region? = null

    /**
     * The starting address, kept only if it already had an address and coordinates.
     * saveSelectedAddress compares the new selection against it to decide whether to recheck the
     * delete button.
     */
    private var previousAddress : SavedAddress? = null

    /**
     * These flows have no replay or buffer, so emit suspends until each collector has taken the
     * value. A collector that emits into another flow therefore waits for that flow's collector to
     * run.
     */
    private val cityFlow = MutableSharedFlow<Boolean>()
    /**
     * The first value is the visibility flag. The second is an optional string resource id for the
     * error text, where null means the default error.
     */
    private val regionFlow = MutableSharedFlow<Pair<Boolean, Int?>>()
    private val addressFlow = MutableSharedFlow<Boolean>()
    private val wrongRegionFlow = MutableSharedFlow<Boolean>()

    /**
     * The page value whose title is reported when the screen is shown.
     */
    fun addressPage(): AddressPage {
        return AddressPage.CHECKOUT
    }

    // Each flow switches the others off, so only one panel is shown at a time.
    init {
        // A true value hides the region, address and wrong-region panels and the error. A false
        // value is ignored.
        scope.launch {
            cityFlow.collect {
                if (!it) return@collect
                regionFlow.emit(Pair(false, null))
                addressFlow.emit(false)
                wrongRegionFlow.emit(false)
                dispatch(DeliveryMapEvent.AddressErrorState.Hidden)
            }
        }
        scope.launch {
            // This is the only collector that applies false as well: the confirm panel folds or
            // unfolds to match the value. On true it shows the default error state, waits 100 ms
            // and then refills the input fields from savedAddress.
            addressFlow.collect {
                updateState { withAddressFieldsVisible(it, this) }
                if (!it) return@collect
                regionFlow.emit(Pair(false, null))
                wrongRegionFlow.emit(false)
                dispatch(DeliveryMapEvent.AddressErrorState.Show())
                delay(100L)
                fillAddressFields()
            }
        }
        scope.launch {
            wrongRegionFlow.collect {
                if (!it) return@collect
                regionFlow.emit(Pair(false, null))
                addressFlow.emit(false)
                dispatch(DeliveryMapEvent.AddressErrorState.Hidden)
            }
        }
        // A true value hides the address and wrong-region panels. It shows the error with the
        // given resource id, or the default error if the id is null.
        scope.launch {
            regionFlow.collect {
                if (!it.first) return@collect
                addressFlow.emit(false)
                wrongRegionFlow.emit(false)
                if (it.second == null) {
                    dispatch(DeliveryMapEvent.AddressErrorState.Show())
                } else {
                    dispatch(DeliveryMapEvent.AddressErrorState.Show(it.second))
                }
            }
        }
    }

    /**
     * Every incoming action goes through the same dispatcher.
     */
    override fun onAction(action: DeliveryMapEvent) {
        handleAction(action)
    }

    override fun handleAction(action: DeliveryMapEvent) {
        when (action) {
            is DeliveryMapEvent.OnSearchResponse -> onGeocodeResult(action.response)
            DeliveryMapEvent.OnConfirmButtonClick -> confirmAddress()
            DeliveryMapEvent.OnDeleteDeliveryClick -> deleteAddress()
            is DeliveryMapEvent.OnCancelDeletion -> selectAddress(action.address)
            // Clears the current address, then opens search with an empty query, because false
            // makes openSearch drop the formatted address.
            DeliveryMapEvent.OnClearAddressClick -> {
                resetAddress()
                openSearch(false)
            }
            // Opens search prefilled with the formatted saved address.
            DeliveryMapEvent.OnSearchAddressClick -> openSearch(true)
            is DeliveryMapEvent.PrepareStartStates -> {
                // The order matters: moveToInitialLocation, launched from prepareStartState, reads
                // the savedAddress that setStartState assigns.
                setStartState(action.address, action.interval)
                prepareStartState()
            }
            DeliveryMapEvent.OnMapPointClick -> {
                // A blank full address shows the empty-address error panel instead of the input
                // fields.
                onAddressChanged(!savedAddress.fullAddress.isBlank())
            }
            is CityInputAction -> updateState { updateCity(action, this) }
            is StreetAction -> updateState { updateStreet(action, this) }
            is EntranceAction -> updateState { updateEntrance(action, this) }
            is FlatInputAction -> {
                // Input with any non-digit character is dropped, so the flat keeps its previous
                // value. An empty string passes this check, so clearing the field still works.
                if (!TextUtils.isDigitsOnly(action.value)) {
                    return
                }
                updateState { updateFlat(action, this) }
            }
            is ApartmentAction -> updateState { updateApartment(action, this) }
            // The branches from here down mostly forward internal events to the view. This
            // includes the error states that the init collectors dispatch.
            DeliveryMapEvent.OnBackClicked -> emitValue(AddressEvent.NavigateBack)
            DeliveryMapEvent.OnMoveToUserPositionClick -> onLocateMeClicked()
            DeliveryMapEvent.MoveToUserPoint -> locateAndMoveToUser()
            DeliveryMapEvent.RequestLocationPermission -> emitValue(AddressEvent.RequestLocationPermission)
            is DeliveryMapEvent.OnMapMovedByUser -> onMapPointSelected(action.point)
            DeliveryMapEvent.OnUserStartedToMoveMap -> onLoadingStarted()
            is DeliveryMapEvent.AddressDeletionChanges -> emitValue(AddressEvent.AddressDeletionChanges(action.address))
            is DeliveryMapEvent.ShowDeleteAddressMessage -> emitValue(AddressEvent.ShowDeleteAddressMessage(action.address))
            is DeliveryMapEvent.ConfirmButtonPressed -> emitValue(AddressEvent.ConfirmButtonPressed(action.address, action.interval))
            is DeliveryMapEvent.SearchAddressEvent -> emitValue(AddressEvent.SearchAddressEvent(action.settings))
            is DeliveryMapEvent.AddressErrorState.Hidden -> emitValue(AddressEvent.ErrorState.Hidden)
            is DeliveryMapEvent.AddressErrorState.Show -> emitValue(AddressEvent.ErrorState.Show(action.error))
            is FloorAction -> updateState { updatePrivateHome(action, this) }
            is SaveCheckedAction -> updateState { copy(addressFields = addressFields.copy(saveChecked = action.value)) }
        }
    }

    private fun prepareStartState() {
        // The region name and selectedCity are set synchronously, before any of the suspended work
        // below runs.
        val region = repoRegions.getCurrentRegion()
        if (region != null) {
            updateState { withRegionName(region, this) }
            selectedCity = region
        }
        scope.launch {
            // requestLocation only launches a separate delayed emission and returns at once, so
            // moveToInitialLocation starts without waiting for it.
            requestLocation()
            moveToInitialLocation()
            // Delete visibility and the screen-shown analytics event come only after the map has
            // settled on its starting point.
            val available = canDeleteAddress()
            updateState { withDeleteAddressVisible(available, this) }
            analytics.trackAddressScreenShown(addressPage().title)
        }
    }

    private fun withRegionName(region: Region, state: DeliveryMapState): DeliveryMapState {
        return state.copy(
            regionName = region.name
        )
    }

    private fun confirmAddress() {
        // For a private home, all four text fields are saved blank and the city check is skipped.
        val isPrivateHome = state.value.addressFields.privateHome
        // normalizeInput collapses each run of non-word characters into one space before trimming.
        // For example, "Main St., 5" becomes "Main St 5".
        val street = if (isPrivateHome) "" else normalizeInput(state.value.addressFields.street).trim()
        val entrance = if (isPrivateHome) "" else normalizeInput(state.value.addressFields.entrance).trim()
        val city = if (isPrivateHome) "" else normalizeInput(state.value.addressFields.city).trim()
        val apartment = if (isPrivateHome) "" else normalizeInput(state.value.addressFields.apartment).trim()
        // A blank city stops the save and flags the field. updateCity clears the flag on the next
        // keystroke.
        if (!isPrivateHome && city.isBlank()) {
            updateState { withCityError(this) }

            return
        }
        // Only the city, entrance, street and apartment are copied from the inputs into the
        // address here.
        savedAddress = savedAddress.copy(
            addressCity = city,
            entrance = entrance,
            addressStreet = street,
            apartment = apartment
        )
        saveAddress()
    }

    private fun withCityError(state: DeliveryMapState): DeliveryMapState {
        return state.copy(
            addressFields = currentState().addressFields.copy(
                isCityError = true
            )
        )
    }

    /**
     * Re-saves an address after a deletion is cancelled. The id returned by the save replaces the
     * address's old id.
     */
    private fun selectAddress(newAddress: SavedAddress) {
        scope.launch {
            showLoadingIndicator(true)
            val res = repoUser.saveAddress(newAddress)
            if (res.isSuccess) {
                // This branch runs only on success, so the default of 0 is not reached here.
                val deliveryId = res.getOrDefault(0)
                showLoadingIndicator(false)
                updateState { showDeleteAddress(this) }
                savedAddress = newAddress.copy(id = deliveryId)
                // Observers get the address with its new id, so the same address is tracked after
                // the re-save.
                dispatch(DeliveryMapEvent.AddressDeletionChanges(savedAddress))
                updateButtonState()
                fillAddressFields()

                updateState { withStreet(newAddress, this) }
                updateInformer(newAddress)
            } else {
                showLoadingIndicator(false)
                emitEvent(MapEvent.LocationFailed)
                // On failure the delete button is shown again, and the address kept is whatever
                // savedAddress held before.
                updateState { restoreDeleteAddress(this) }
            }
        }
    }

    private fun onGeocodeResult(value: GeocodeResult) {
        scope.launch {
            // applyAddress fills savedAddress from the geocode result, so the point below uses the
            // new coordinates.
            applyAddress(value)

            val point = LocationPoint(savedAddress.latitude, savedAddress.longitude)

            updateCurrentPoint(point)
            wrongRegionFlow.emit(false)
            // A result with no building shows the empty-address error and zooms only to street
            // level. A result with a building shows the input fields and zooms to the building.
            val hasHouse = !value.building.isNullOrEmpty()
            onAddressChanged(hasHouse)
            val zoom = if (hasHouse) MapZoomMode.TO_BUILDING else MapZoomMode.TO_STREET

            moveToPoint(point.latitude, point.longitude, zoom = zoom)
        }
    }

    private fun deleteAddress() {
        scope.launch {
            // Nothing happens if the current address id is not among the user's stored addresses.
            val listCheckIds = repoUser.getAddresses().map { it.id }

            if (!listCheckIds.contains(savedAddress.id)) {
                return@launch
            }
            showLoadingIndicator(true)
            repoUser.deleteAddress(savedAddress).let {
                if (it.isSuccess) {
                    val fastDeliveryAddress = repoFastDelivery.getAddress()
                    // If the deleted address is also the cached fast-delivery address, that cache
                    // is cleared so it does not keep pointing at a removed id.
                    if (fastDeliveryAddress != null && savedAddress.id == fastDeliveryAddress.id) {
                        repoFastDelivery.clear()
                    }

                    showLoadingIndicator(false)
                    // The message is dispatched while savedAddress still holds the deleted
                    // address, before it is replaced by an empty one.
                    dispatch(DeliveryMapEvent.ShowDeleteAddressMessage(savedAddress))
                    savedAddress = SavedAddress()
                    dispatch(DeliveryMapEvent.AddressDeletionChanges(savedAddress))
                    updateState { clearStreet(this) }

                    // After the reset, the input fields, the delete button, the confirm button and
                    // the informer are all rebuilt from the empty address.
                    resetAddress()
                    fillAddressFields()

                    updateState { hideDeleteAddress(this) }
                    updateButtonState()
                    updateInformer(savedAddress)
                } else {
                    showLoadingIndicator(false)
                    emitEvent(MapEvent.LocationFailed)
                }
            }
        }
    }

    private fun clearStreet(state: DeliveryMapState): DeliveryMapState {
        return state.copy(
            addressWithStreetAndHouse = ""
        )
    }

    private fun hideDeleteAddress(state: DeliveryMapState): DeliveryMapState {
        return state.copy(
            isDeleteVisible = false
        )
    }

    /**
     * Sets delete visibility from whatever flag the caller passes, usually the result of
     * canDeleteAddress.
     */
    private fun withDeleteAddressVisible(isNotInCityCenter: Boolean, state: DeliveryMapState): DeliveryMapState {
        return state.copy(
            isDeleteVisible = isNotInCityCenter
        )
    }

    /**
     * Used when the start address already has coordinates: the map jumps straight to the building,
     * then the text, the delivery check and the panel are refreshed.
     */
    private suspend fun showSavedAddress() {
        moveToPoint(savedAddress.latitude, savedAddress.longitude, 0L, MapZoomMode.TO_BUILDING)
        updateState { withAddressText(this) }
        checkDeliveryAvailability()
        onAddressChanged(!savedAddress.fullAddress.isBlank())
    }

    private fun withAddressText(state: DeliveryMapState): DeliveryMapState {
        return state.copy(
            addressWithStreetAndHouse = savedAddress.buildAddressWithoutCity()
        )
    }

    /**
     * A non-null region replaces savedAddress with a new address that carries only the region id
     * and the region's center. A null region keeps the current savedAddress and moves to its
     * coordinates.
     */
    private fun moveToRegion(commonCityResult: Region?) {
        if (commonCityResult != null) {
            savedAddress = SavedAddress(
                regionId = commonCityResult.id,
                latitude = commonCityResult.latitude,
                longitude = commonCityResult.longitude
            )
        }

        updateCurrentPoint(LocationPoint(savedAddress.latitude, savedAddress.longitude))
        moveToPoint(savedAddress.latitude, savedAddress.longitude, 0L, MapZoomMode.TO_CITY)

        showAddressFields()
    }

    // Uses the user's location only when it lies in the selected region, otherwise falls back to the region.
    private suspend fun moveToInitialLocation() {
        val commonCityResult = repoRegions.getCurrentRegion()
        // A stored address with coordinates takes priority over the device location.
        if (savedAddress.hasAddressAndCoordinates()) {
            showSavedAddress()
            return
        }
        if (commonCityResult != null) {
            moveToPoint(commonCityResult.latitude, commonCityResult.longitude, 0L, MapZoomMode.TO_CITY)
        }
        showLoadingIndicator(true)
        val location = getCurrentLocation()?.let { point ->
            if (commonCityResult == null) {
                return@let null
            }
            // The location's region is resolved with -1 as the fallback. For example, a user
            // located in region 5 while region 7 is selected gets null here, and the map falls
            // back to the center of region 7.
            val commonCityId = resolveRegionId(point.latitude, point.longitude, -1)
            if (commonCityId == commonCityResult.id) point else null
        }
        if (location != null) {
            moveToPointAndSearch(location.latitude, location.longitude, MapZoomMode.TO_BUILDING, 0L)
        } else {
            moveToRegion(commonCityResult)
        }
        showLoadingIndicator(false)
    }

    /**
     * Checks run in order, so disabled delivery wins over the isMoscowError case. The analytics
     * call sits inside this state builder, so it is tracked again on every updateInformer call for
     * a failing address.
     */
    private fun withInformer(savedAddress: SavedAddress, state: DeliveryMapState) : DeliveryMapState {
        val informer = when {
            !savedAddress.erMoDeliveryEnabled -> {
                analytics.trackWrongAddressViewed()
                InformerViewState(true, AddressError.ER_WRONG_REGION)
            }
            isMoscowError(savedAddress) -> {
                analytics.trackWrongAddressViewed()
                InformerViewState(true, AddressError.ER_IN_MOSCOW)
            }
            else -> InformerViewState(false, null)
        }
        return state.copy(informerViewState = informer)
    }

    private fun updateInformer(savedAddress: SavedAddress) =
        updateState { withInformer(savedAddress, this) }

    /**
     * Waits 500 ms, then raises the wrong-region panel, which hides the address and region panels.
     * If selectedCity is null, no search event is sent.
     */
    private fun openSearch(isClearSearch: Boolean) {
        scope.launch {
            delay(500L)
            wrongRegionFlow.emit(true)
            // The query is the formatted saved address only when isClearSearch is true; otherwise
            // it becomes an empty string.
            val address = savedAddress.formatAddress().takeIf { isClearSearch }
            selectedCity?.let {
                dispatch(
                    DeliveryMapEvent.SearchAddressEvent(
                        SearchAddressSettings(
                            currentPoint.latitude,
                            currentPoint.longitude,
                            it.id,
                            it.name,
                            address ?: ""
                        )
                    )
                )
            }
        }
    }

    /**
     * Waits 300 ms and hides the informer before showing the region error. An id of 0 or below
     * becomes null, which selects the default error text.
     */
    private fun showAddressError(error: Int) {
        scope.launch {
            delay(300L)
            updateState { hideInformer(this) }
            regionFlow.emit(Pair(true, error.takeIf { error > 0 }))
        }
    }

    private fun hideInformer(state: DeliveryMapState): DeliveryMapState {
        return state.copy(
            informerViewState = InformerViewState(false, null)
        )
    }

    /**
     * The flag chooses between showing the input fields and showing the empty-address error.
     */
    private fun onAddressChanged(map: Boolean) {
        if (map) {
            showAddressFields()
        } else {
            showAddressError(StringRes.emptyAddressError)
        }
    }

    /**
     * After a 500 ms delay, the button and informer are recomputed from savedAddress before the
     * address panel is raised.
     */
    private fun showAddressFields() {
        scope.launch {
            delay(500L)
            updateButtonState()
            updateInformer(savedAddress)
            addressFlow.emit(true)
        }
    }

    private fun withAddressFieldsVisible(visible: Boolean, state: DeliveryMapState): DeliveryMapState {
        return state.copy(
            isScreenStateConfirmAddressUnFolded = visible
        )
    }

    private fun updateEntrance(action: EntranceAction, state: DeliveryMapState): DeliveryMapState {
        return state.copy(
            addressFields = currentState().addressFields.copy(
                entrance = action.value
            )
        )
    }

    /**
     * Deletion needs at least two stored addresses, one of them the current one. For example, ids
     * [3] with a current id of 3 returns false.
     */
    private suspend fun canDeleteAddress(): Boolean {
        val allAddress = repoUser.getAddresses().map { it.id }
        return allAddress.size > 1 && allAddress.contains(savedAddress.id)
    }

    private fun withSavedAddressText(state: DeliveryMapState): DeliveryMapState {
        return state.copy(
            addressWithStreetAndHouse = savedAddress.buildAddressWithoutCity()
        )
    }

    private fun setStartState(selected: SavedAddress, interval: Interval?) {
        savedAddress = selected
        pendingSelection = interval
        // previousAddress stays null unless the starting address already has an address and
        // coordinates.
        previousAddress = selected.takeIf { it.hasAddressAndCoordinates() }
    }

    private fun updateButtonState() {
        val isMoscowError = isMoscowError(savedAddress)
        val isDeliveryDisabled = !savedAddress.erMoDeliveryEnabled
        // With no selected city, -1 is the expected region id.
        val expectedRegionId = selectedCity?.id ?: -1
        updateState { withButtonState(expectedRegionId, isMoscowError, isDeliveryDisabled, this) }
    }

    private fun withCityName(region: Region, state: DeliveryMapState): DeliveryMapState {
        return state.copy(
            regionName = region.name
        )
    }

    private fun showDeleteAddress(state: DeliveryMapState): DeliveryMapState {
        return state.copy(
            isDeleteVisible = true
        )
    }

    /**
     * All three conditions must hold: a complete address, the interactor reporting hasEmiasItem,
     * and the preferences treating the address as isMoscowAddress.
     */
    private fun isMoscowError(savedAddress: SavedAddress): Boolean {
        return savedAddress.hasAddressAndCoordinates() && avcInteractor.hasEmiasItem()
                && repoEr.isMoscowAddress(savedAddress)
    }

    private fun withButtonState(
        expectedRegionId: Int,
        isMoscowError: Boolean,
        isNotFastDelivery: Boolean,
        state: DeliveryMapState
    ): DeliveryMapState {
        // The button is enabled only when every condition holds, including a region match. Its
        // label is picked by the first check that matches. For example, an in-zone address with
        // delivery enabled but in a different region keeps the SAVE label while staying disabled.
        val isErrorWithNotSameRegion = savedAddress.hasAddressAndCoordinates()
                && savedAddress.regionId == expectedRegionId
                && !isMoscowError
                && savedAddress.inDeliveryZone
                && !isNotFastDelivery
        val buttonState = when {
            !savedAddress.inDeliveryZone -> AddressButtonState.ADDRESS_DISABLED
            isNotFastDelivery -> AddressButtonState.ADDRESS_ER_WRONG_REGION_DISABLED
            isMoscowError -> AddressButtonState.ADDRESS_ER_DISABLED
            else -> AddressButtonState.SAVE
        }
        return state.copy(
            confirmAddressButtonEnabled = isErrorWithNotSameRegion,
            confirmAddressButtonState = buttonState
        )
    }

    private fun updateCity(action: CityInputAction, state: DeliveryMapState): DeliveryMapState {
        return state.copy(
            addressFields = currentState().addressFields.copy(
                city = action.value,
                isCityError = false
            )
        )
    }

    private fun updateStreet(action: StreetAction, state: DeliveryMapState): DeliveryMapState {
        return state.copy(
            addressFields = currentState().addressFields.copy(
                street = action.value
            )
        )
    }

    private fun updatePrivateHome(action: FloorAction, state: DeliveryMapState): DeliveryMapState {
        return state.copy(
            addressFields = currentState().addressFields.copy(
                floor = action.value
            )
        )
    }

    private fun withLoading(showLoading: Boolean, state: DeliveryMapState): DeliveryMapState {
        return state.copy(
            isLoading = showLoading
        )
    }

    private fun fillAddressFields() {
        updateState { withAddressFields(this) }
    }

    /**
     * Builds fresh fields from savedAddress with only these four values. Any other AddressFields
     * property, such as flat, floor or saveChecked, takes its default.
     */
    private fun withAddressFields(state: DeliveryMapState): DeliveryMapState {
        return state.copy(
            addressFields = AddressFields(
                city = savedAddress.addressCity,
                apartment = savedAddress.apartment,
                street = savedAddress.addressStreet,
                entrance = savedAddress.entrance
            )
        )
    }

    override fun updateViewState() {
        updateState { withSavedAddressText(this) }
    }

    override fun showLoadingIndicator(showLoading: Boolean) {
        updateState { withLoading(showLoading, this) }
    }

    /**
     * Refreshes the address text. Delete visibility is recomputed only when the coordinates differ
     * from the starting address.
     */
    override suspend fun saveSelectedAddress() {
        updateState {
            withSavedAddressText(this)
        }
        if (!savedAddress.isEqualByCoordinates(previousAddress)) {
            val isNotInCityCenter = canDeleteAddress()
            updateState {  withDeleteAddressVisible(isNotInCityCenter, this) }
        }
        selectedCity?.let { city ->
            if (city.id != savedAddress.regionId && savedAddress.regionId != -1) {
                commonCityResult(savedAddress.regionId)
            }
        }
        // Shows the input fields, or the empty-address error if the full address is blank.
        onAddressChanged(!savedAddress.fullAddress.isBlank())
    }

    private suspend fun commonCityResult(regionId: Int) {
        // Any result other than Success is ignored, and the current city stays as it is.
        val commonCityResult = repoRegions.fetchRegionDetails(regionId).let { if (it is Success) it.value else null }
        if (commonCityResult != null) {
            selectedCity = commonCityResult
            updateState { withCityName(commonCityResult, this) }
            repoCommon.setRegion(commonCityResult.id, commonCityResult.code)
        }
    }

    private fun updateApartment(action: ApartmentAction, state: DeliveryMapState): DeliveryMapState {
        return state.copy(
            addressFields = currentState().addressFields.copy(
                apartment = action.value
            )
        )
    }

    private fun updateFlat(action: FlatInputAction, state: DeliveryMapState): DeliveryMapState {
        return state.copy(
            addressFields = currentState().addressFields.copy(
                flat = action.value
            )
        )
    }

    private fun restoreDeleteAddress(state: DeliveryMapState): DeliveryMapState {
        return state.copy(
            isDeleteVisible = true
        )
    }

    /**
     * Only schedules a city-panel emission after 300 ms in its own coroutine. It does not read a
     * location itself.
     */
    private fun requestLocation() {
        scope.launch {
            delay(300L)
            cityFlow.emit(true)
        }
    }

    private fun withStreet(savedAddress: SavedAddress, state: DeliveryMapState): DeliveryMapState {
        return state.copy(
            addressWithStreetAndHouse = savedAddress.buildAddressWithoutCity(),
        )
    }

    private fun normalizeInput(input: String): String {
        return input.replace("\\W+".toRegex(), " ")
    }

    /**
     * The full address string is computed synchronously, before the coroutine starts.
     */
    private fun saveAddress() {
        savedAddress = savedAddress.copy(
            fullAddress = savedAddress.formatFullAddress()
        )
        scope.launch {
            showLoadingIndicator(true)
            val result = repoUser.saveAddress(savedAddress)
            showLoadingIndicator(false)
            // On failure the address keeps its previous id. Analytics and ConfirmButtonPressed
            // still run in both cases.
            if (result.isSuccess) {
                val deliveryId = result.getOrDefault(0)
                savedAddress = savedAddress.copy(id = deliveryId)
            }
            analytics.trackOrderDelivery()
            dispatch(
                DeliveryMapEvent.ConfirmButtonPressed(
                    savedAddress, pendingSelection
                )
            )
        }
    }

    companion object
}
