package valvabex

import android.text.TextUtils
import app.resources2.StringRes
import app.ui.PriceFormatter
import regions.data.GeocodingRepository
import regions.data.RegionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.region.GeocodeResult
import app.region.Region
import app.map.MapEvent
import app.map.MapLocationViewModel
import app.flow2.LocationRequester
import app.user.model.SavedAddress
import ru.sylalio.lanmenix.core.data.common.model.LocationPoint
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.model.enums.metabase.AddressPage
import ru.sylalio.lanmenix.searchview.SearchAddressSettings
import analytics.address.AddressAnalytics
import app.address.events.AddressEvent
import app.address.events.AddressFields
import app.address.events.ApartmentAction
import app.address.events.CityInputAction
import app.address.events.DeliveryMapEvent
import app.address.events.DeliveryMapState
import app.address.events.EntranceAction
import app.address.events.FlatInputAction
import app.address.events.FloorAction
import app.address.events.StreetAction
import app.version.CameraTarget
import app.version.MapZoomMode

class AddressEditPresenter(
    initialAddress: SavedAddress,
    isDeleteVisible: Boolean,
    private val repoGeocoding: GeocodingRepository,
    private val updateAddressUseCase: ValvabexLoader,
    private val deleteAddressUseCase: ComposableType,
    private val repoRegions: RegionRepository,
    private val analytics: AddressAnalytics,
    locationManager: LocationRequester,
) : MapLocationViewModel(
    DeliveryMapState(
        isDeleteVisible = isDeleteVisible
    ),
    null,
    repoGeocoding,
    repoRegions,
    locationManager,
    initialAddress
) {

    private var currentRegion: Region? = null

    private val titleFlow = MutableSharedFlow<Boolean>()
    private val regionFlow = MutableSharedFlow<Pair<Boolean, Int?>>()
    private val loadingFlow = MutableSharedFlow<Boolean>()
    private val errorFlow = MutableSharedFlow<Boolean>()


    init {
        loadRegionData()

        scope.launch {
            titleFlow.collect { isShown ->
                if (!isShown) return@collect
                regionFlow.emit(false to null)
                loadingFlow.emit(false)
                errorFlow.emit(false)
                dispatch(DeliveryMapEvent.AddressErrorState.Hidden)
            }
        }

        scope.launch {
            // The confirm button's enabled flag follows every loadingFlow value, including the
            // false sent when the title, error or region panel is shown. Showing any of those
            // panels therefore disables confirmation.
            loadingFlow.collect { isShown ->
                updateState { copy(confirmAddressButtonEnabled = isShown) }
                if (!isShown) return@collect
                regionFlow.emit(false to null)
                errorFlow.emit(false)
                dispatch(DeliveryMapEvent.AddressErrorState.ShowError())
                // The input fields are refilled from savedAddress only after the panel switch has
                // been dispatched and 100 ms have passed.
                delay(100)
                clearAddressInput()
            }
        }

        scope.launch {
            errorFlow.collect { isShown ->
                if (!isShown) return@collect
                regionFlow.emit(false to null)
                loadingFlow.emit(false)
                dispatch(DeliveryMapEvent.AddressErrorState.Hidden)
            }
        }

        scope.launch {
            // A null message id means the generic error is shown. Otherwise the given string
            // resource is used.
            regionFlow.collect { (isShown, messageRes) ->
                if (!isShown) return@collect
                loadingFlow.emit(false)
                errorFlow.emit(false)
                if (messageRes == null) {
                    dispatch(DeliveryMapEvent.AddressErrorState.ShowError())
                } else {
                    dispatch(DeliveryMapEvent.AddressErrorState.ShowError(messageRes))
                }
            }
        }
    }


    private fun showBuildingStep() {
        moveToPoint(
            savedAddress.latitude,
            savedAddress.longitude,
            0,
            MapZoomMode.TO_BUILDING
        )
        clearAddressInput()
        updateState(::withCityState)
        // A blank house shows the "enter house number" error. Otherwise the confirm panel unfolds
        // after a delay.
        updateNextButton(
            !savedAddress.house.isBlank()
        )
    }


    private fun withCityState(state: DeliveryMapState): DeliveryMapState {
        return state.copy(
            addressWithStreetAndHouse = savedAddress.displayAddress
        )
    }

    private fun applyRegion(region: Region?) {
        // With a null region, savedAddress is kept and the map recentres on its current
        // coordinates.
        region?.let {
            setSavedAddress(
                SavedAddress(
                    regionId = it.id,
                    latitude = it.latitude,
                    longitude = it.longitude
                )
            )
        }
        updatePoint(LocationPoint(savedAddress.latitude, savedAddress.longitude))
        moveToPoint(savedAddress.latitude, savedAddress.longitude,
            0, MapZoomMode.TO_CITY)
        delayThenEnableButton()
    }

    /** Restores the saved region and starts the initial screen setup */
    private fun loadRegionData() {
        // A null region from the repository leaves currentRegion unchanged.
        val region = repoRegions.getRegion()
        if (region != null) {
            currentRegion = region
        }
        scope.launch {
            updateViewState()
            // The title panel coroutine has already been launched with a 300 ms delay, so the step
            // chosen here can still be replaced by that panel switch.
            chooseNextStep()
            analytics.trackAddressScreenShown(PriceFormatter.format(getPage().title))
        }
    }

    /** Replaces runs of non-word characters with a single space */
    private fun stripNonWord(s: String) = s.replace("\\W+".toRegex(), " ")

    /** Saves the address through the use case and navigates back on success */
    private fun geocodeCurrentAddress() {
        // The full address text is rebuilt before the request, so the request carries the latest
        // fields.
        setSavedAddress(savedAddress.copy(address = savedAddress.formatFullAddress()))

        scope.launch {
            showLoadingIndicator(true)
            val response = updateAddressUseCase.loadValvabex(
                toAddressRequest(savedAddress, currentState.addressFields.privateHome),
            )
            showLoadingIndicator(false)
            // A null response leaves the screen open with no navigation. The delivery analytics
            // event is still tracked in both cases.
            response?.let { result ->
                val syncedSA = savedAddress.copy(addressId = result.id)
                setSavedAddress(syncedSA)
                sendEvent(
                    AddressEvent.NavigateBack(savedAddress, null)
                )
            }
            analytics.trackOrderDelivery()
        }
    }

    /** Fills the input fields from the saved address */
    private fun clearAddressInput() {
        // This fills the input fields from savedAddress rather than emptying them, so after a
        // delete it writes the blank address values.
        updateState(::withClearedFields)
    }

    private fun withClearedFields(state: DeliveryMapState): DeliveryMapState {
        return state.copy(
            addressFields = AddressFields(
                apartment = savedAddress.apartment,
                floor = savedAddress.floor,
                building = savedAddress.building,
                intercom = savedAddress.intercom,
                privateHome = savedAddress.isPrivateHome
            )
        )
    }

    /** Opens address search, prefilled with the current address when requested */
    private fun launchSearchSettings(hasAddress: Boolean) {
        scope.launch {
            // After 500 ms the error panel hides the region and loading panels, and then search
            // opens. The title is empty unless hasAddress is true.
            delay(500)
            errorFlow.emit(true)
            val searchTitle = formatAddress(savedAddress).takeIf { hasAddress }
            dispatch(
                DeliveryMapEvent.SearchAddressEvent(
                    SearchAddressSettings(
                        currentPoint().latitude,
                        currentPoint().longitude,
                        currentRegion?.id,
                        currentRegion?.regionName,
                        searchTitle ?: "",
                    )
                )
            )
        }
    }

    /** Show error view with message */
    private fun showErrorMessage(errorResId: Int) {
        scope.launch {
            delay(300)
            // Ids of zero or less become null, so regionFlow shows the generic error instead of a
            // specific message.
            val errorMessage = errorResId.takeIf { it > 0 }
            regionFlow.emit(true to errorMessage)
        }
    }

    /** Shows the missing house error or moves on to the next step */
    private fun updateNextButton(hasAddress: Boolean) {
        if (!hasAddress) {
            showErrorMessage(StringRes.enterHouseNumber)
            return
        }
        delayThenEnableButton()
    }

    /** Expands the confirm panel after a short delay */
    private fun delayThenEnableButton() {
        scope.launch {
            // The panel is unfolded before loadingFlow fires, and loadingFlow then enables the
            // confirm button.
            delay(500)
            setEditing(true)
            loadingFlow.emit(true)
        }
    }

    /** Finalize and confirm address from UI input */
    private fun submitAddress() {
        val isPrivateHome = state.value.addressFields.privateHome

        // For a private home all four fields are saved as blank strings. Otherwise runs of
        // non-word characters collapse to single spaces and the result is trimmed, so " 4-B/2 "
        // becomes "4 B 2".
        val building = if (isPrivateHome) "" else stripNonWord(state.value.addressFields.building.orEmpty()).trim()
        val floor = if (isPrivateHome) "" else stripNonWord(state.value.addressFields.floor.orEmpty()).trim()
        val apartment = if (isPrivateHome) "" else stripNonWord(state.value.addressFields.apartment.orEmpty()).trim()
        val intercom = if (isPrivateHome) "" else stripNonWord(state.value.addressFields.intercom.orEmpty()).trim()

        // An apartment is required unless the home is private. A blank apartment only raises the
        // apartment error flag, and nothing is saved or sent.
        val isApartmentInvalid = !isPrivateHome && apartment.isBlank()
        if (isApartmentInvalid) {
            // This only sets the apartment error flag and leaves the other fields as they are.
            updateState(::withCleanedCity)
            return
        }

        setSavedAddress(
            savedAddress.copy(
                apartment = apartment,
                floor = floor,
                building = building,
                intercom = intercom,
                isActive = true
            )
        )
        geocodeCurrentAddress()
    }

    private fun withCleanedCity(state: DeliveryMapState): DeliveryMapState {
        return state.copy(
            addressFields = currentState.addressFields.copy(
                apartmentError = true
            )
        )
    }

    private fun withDistrictInput(state: DeliveryMapState, action: DeliveryMapEvent): DeliveryMapState {
        // CityInputAction writes the apartment field and clears the apartment error.
        val data = action as CityInputAction
        return state.copy(
            addressFields = currentState.addressFields.copy(
                apartment = data.value,
                apartmentError = false
            )
        )
    }

    private fun withStreetInput(state: DeliveryMapState, action: DeliveryMapEvent): DeliveryMapState {
        // StreetAction writes the building field.
        val data = action as StreetAction
        return state.copy(
            addressFields = currentState.addressFields.copy(
                building = data.value
            )
        )
    }

    private fun withHouseInput(state: DeliveryMapState, action: DeliveryMapEvent): DeliveryMapState {
        // EntranceAction writes the intercom field.
        val data = action as EntranceAction
        return state.copy(
            addressFields = currentState.addressFields.copy(
                intercom = data.value
            )
        )
    }

    private fun withFlatInput(state: DeliveryMapState, action: DeliveryMapEvent): DeliveryMapState {
        val data = action as FlatInputAction
        return state.copy(
            addressFields = currentState.addressFields.copy(
                floor = data.value
            )
        )
    }

    private fun withEntranceInput(state: DeliveryMapState, action: DeliveryMapEvent): DeliveryMapState {
        // ApartmentAction writes the comment field.
        val data = action as ApartmentAction
        return state.copy(
            addressFields = currentState.addressFields.copy(
                comment = data.value
            )
        )
    }

    private fun withFloorInput(state: DeliveryMapState, action: DeliveryMapEvent): DeliveryMapState {
        // FloorAction sets the private-home flag.
        val data = action as FloorAction
        return state.copy(
            addressFields = currentState.addressFields.copy(
                privateHome = data.value
            )
        )
    }

    /** Decide step: restore saved address or use current region */
    private fun chooseNextStep() {
        // A saved address with both address data and coordinates reopens at building zoom. Any
        // other address falls back to the stored region at city zoom.
        if (savedAddress.hasAddressAndCoordinates()) {
            showBuildingStep()
        } else {
            applyRegion(repoRegions.getRegion())
        }
    }

    private fun withRegionName(state: DeliveryMapState): DeliveryMapState {
        return state.copy(
            addressWithStreetAndHouse = savedAddress.addressTitle
        )
    }

    /** Deletes the saved address and resets the screen on success */
    private fun deleteAddress() {
        scope.launch {
            showLoadingIndicator(true)
            // The loading indicator is turned off whether or not the delete succeeds. The screen
            // state is reset only on success.
            val success = deleteAddressUseCase.checkValvabexItem(savedAddress.addressId)

            if (success) {
                // Notify deletion and reset address state
                dispatch(DeliveryMapEvent.ShowDeleteAddressMessage(savedAddress))
                setSavedAddress(SavedAddress(isActive = true))
                dispatch(DeliveryMapEvent.AddressDeletionChanges(savedAddress))
                updateState { copy(addressWithStreetAndHouse = "") }
                resetSearch()
                clearAddressInput()
                updateState { copy(isDeleteVisible = false) }
                setEditing(false)
            }

            showLoadingIndicator(false)
        }
    }

    /** Handle selected address from search view */
    private fun applySuggestion(address: GeocodeResult) {
        scope.launch {
            applyAddress(address)
            val point = LocationPoint(savedAddress.latitude, savedAddress.longitude)
            updatePoint(point)
            errorFlow.emit(false)
            // A suggestion without a house zooms only to the street and shows the house-number
            // error.
            val hasHouse = !address.house.isNullOrEmpty()
            updateNextButton(hasHouse)
            moveToPoint(
                point.latitude,
                point.longitude,
                zoomMode = if (hasHouse) MapZoomMode.TO_BUILDING else MapZoomMode.TO_STREET
            )
        }
    }

    override suspend fun onAddressUpdated() {
        updateState(::withRegionName)
        updateNextButton(!savedAddress.house.isBlank())
    }

    override fun onPointChanged(point: LocationPoint) {
        updatePoint(point)
        // Waits 300 ms after a point change, then geocodes only if the map is known to be still. A
        // null isMapMoving counts as moving and also skips the geocode.
        scope.launch {
            withContext(Dispatchers.Main) {
                delay(300)
                if (isMapMoving != false) return@withContext
                showLoadingIndicator(true)
                val result = repoGeocoding.geocode(
                    point.latitude,
                    point.longitude
                )
                // A result that is neither Success nor Failure returns without turning off the
                // loading indicator.
                if (result !is Success) {
                    if (result is Failure) {
                        showLoadingIndicator(false)
                        sendMapEvent(MapEvent.GeocodeFailed)
                    }
                    return@withContext
                }
                showLoadingIndicator(false)
                applyAddress(result.value)
                // The marker and camera snap to the geocoded coordinates only when a house was
                // found. Otherwise the point the user picked is kept.
                if (savedAddress.house.isNotEmpty()) {
                    updatePoint(
                        LocationPoint(
                            savedAddress.latitude,
                            savedAddress.longitude
                        )
                    )
                    sendMapEvent(
                        MapEvent.MoveCamera(
                            CameraTarget(
                                LocationPoint(savedAddress.latitude, savedAddress.longitude),
                                MapZoomMode.CURRENT_ZOOM
                            )
                        )
                    )
                }
            }
        }
    }
    override fun getPage() = AddressPage.CHECKOUT
    override fun handleAction(action: DeliveryMapEvent) {
        when (action) {
            DeliveryMapEvent.MoveToUserPoint -> locateAndMoveToUser()
            is DeliveryMapEvent.OnSearchResponse -> applySuggestion(action.response)
            DeliveryMapEvent.OnConfirmButtonClick -> submitAddress()
            DeliveryMapEvent.OnDeleteDeliveryClick -> deleteAddress()
            DeliveryMapEvent.OnClearAddressClick -> {
                resetSearch()
                launchSearchSettings(false)
            }
            DeliveryMapEvent.OnSearchAddressClick -> launchSearchSettings(true)
            DeliveryMapEvent.OnMapPointClick -> updateNextButton(!savedAddress.house.isBlank())
            is CityInputAction -> updateState { withDistrictInput(this, action) }
            is StreetAction -> updateState { withStreetInput(this, action) }
            is EntranceAction -> updateState { withHouseInput(this, action) }
            is FlatInputAction -> {
                // Floor input is only accepted when it is all digits. An empty string also passes,
                // so the field can still be cleared.
                if (TextUtils.isDigitsOnly(action.value))
                    updateState { withFlatInput(this, action) } }
            is ApartmentAction -> updateState {
                withEntranceInput(this, action)
            }
            is DeliveryMapEvent.OnCancelDeletion -> sendEvent(AddressEvent.OnCancelDeletion)
            is DeliveryMapEvent.RequestLocationPermission -> sendEvent(AddressEvent.RequestLocationPermission)
            is DeliveryMapEvent.AddressDeletionChanges ->
                sendEvent(AddressEvent.AddressDeletionChanges(action.address))
            is DeliveryMapEvent.ShowDeleteAddressMessage ->
                sendEvent(AddressEvent.ShowDeleteAddressMessage(action.address))
            is DeliveryMapEvent.ConfirmButtonPressed ->
                sendEvent(AddressEvent.NavigateBack(action.address, null))
            is DeliveryMapEvent.SearchAddressEvent ->
                sendEvent(AddressEvent.SearchAddressEvent(action.settings))
            is DeliveryMapEvent.AddressErrorState.Hidden ->
                sendEvent(AddressEvent.ErrorState.Hidden)
            is DeliveryMapEvent.AddressErrorState.ShowError ->
                sendEvent(AddressEvent.ErrorState.ShowError(action.error))
            is FloorAction -> updateState { withFloorInput(this, action) }
            is DeliveryMapEvent.OnMapLoaded, is DeliveryMapEvent.OnCameraIdle -> Unit
            is DeliveryMapEvent.OnMapMovedByUser -> onMapPointChanged(action.point)
            DeliveryMapEvent.OnBackClicked -> onBack()
            DeliveryMapEvent.OnUserStartedToMoveMap -> onStartMove()
        }
    }

    /**
     * Any field the geocoder returns as null keeps its current saved value. The address text is
     * built from savedAddress as it was before this copy is applied.
     */
    override suspend fun applyAddress(result: GeocodeResult) {
        resetSearch()
        setSavedAddress(
            savedAddress.copy(
                latitude = result.coordinates?.latitude ?: savedAddress.latitude,
                longitude = result.coordinates?.longitude ?: savedAddress.longitude,
                address = savedAddress.formatFullAddress(),
                building = result.building ?: savedAddress.building,
                city = result.city ?: savedAddress.city,
                street = result.street ?: savedAddress.street,
                settlement = result.settlement ?: savedAddress.settlement,
                house = result.house ?: savedAddress.house,
                cityId = result.cityId ?: savedAddress.cityCode.toString(),
                district = result.district ?: savedAddress.district
            )
        )
        onAddressUpdated()
    }

    /** Shows the title panel after a short delay */
    override fun updateViewState() {
        scope.launch {
            // The title panel appears after 300 ms, and it hides the region, loading and error
            // panels.
            delay(300)
            titleFlow.emit(true)
        }
    }

    override fun showLoadingIndicator(isLoading: Boolean) {
        updateState { copy(
            isLoading = isLoading
        ) }
    }

    private fun setEditing(flag: Boolean) {
        updateState { withEditingFlag(flag, this) }
    }

    private fun withEditingFlag(flag: Boolean, state: DeliveryMapState): DeliveryMapState {
        return state.copy(isScreenStateConfirmAddressUnFolded = flag)
    }
}
