/*
 * Drives a delivery-address editing screen on a map: it picks a starting step from the saved
 * address or the current region, turns map moves and search picks into geocoded addresses, and
 * saves or deletes the address through the injected use cases. User input reaches handleAction,
 * which either updates the DeliveryMapState copy or forwards an AddressEvent through emitValue.
 * Four shared flows, whose collectors start in init, keep the title, loading, error and region
 * panels mutually exclusive. savedAddress is the shared working copy: map, search and form code
 * replace it, and submitAddress and deleteAddress send it to the use cases.
 */
package valvabex

import android.text.TextUtils
import app.resources2.StringRes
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
import app.address.events.SaveCheckedAction
import app.address.events.StreetAction
import app.version.MapCameraRequest
import app.version.MapZoomMode

class AddressEditPresenter(
    initialAddress: SavedAddress,
    isDeleteVisible: Boolean,
    private val repoGeocoding: GeocodingRepository,
    private val updateAddressUseCase: ValvabexLoader,
    private val deleteAddressUseCase: ValvabexChecker,
    private val repoRegions: RegionRepository,
    private val analytics: AddressAnalytics,
    locationManager: LocationRequester,
) : MapLocationViewModel<DeliveryMapState, DeliveryMapEvent, AddressEvent>(
    DeliveryMapState(
        isDeleteVisible = isDeleteVisible
    ),
    null,
    repoGeocoding,
    repoRegions,
    locationManager,
    initialAddress
) {

    /**
     * Set once in loadRegionData, and only when the repository returns a region;
     * launchSearchSettings reads its id and name, and sends nulls if none was set.
     */
    private var currentRegion: Region? = null

    /**
     * Each of the four flows below has one collector in init, and a true emission sends false to
     * the others, so at most one panel is meant to stay shown; false emissions are ignored except
     * on loadingFlow.
     */
    private val titleFlow = MutableSharedFlow<Boolean>()
    /**
     * The pair is (shown, optional string resource); a null resource makes the collector dispatch
     * Show() with no argument instead of Show(messageRes).
     */
    private val regionFlow = MutableSharedFlow<Pair<Boolean, Int?>>()
    /**
     * Unlike the other flows, both values matter here: each emission is copied into
     * confirmAddressButtonEnabled before the shown check.
     */
    private val loadingFlow = MutableSharedFlow<Boolean>()
    private val errorFlow = MutableSharedFlow<Boolean>()


    /**
     * Setup starts in loadRegionData before the collectors below are launched; its own work runs
     * in a coroutine and waits at least 300 ms before emitting.
     */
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

        // A true value here comes from delayThenEnableButton: it closes the region and error
        // panels, dispatches a Show() error state, then waits 100 ms and refills the form fields
        // from savedAddress.
        scope.launch {
            loadingFlow.collect { isShown ->
                updateState { copy(confirmAddressButtonEnabled = isShown) }
                if (!isShown) return@collect
                regionFlow.emit(false to null)
                errorFlow.emit(false)
                dispatch(DeliveryMapEvent.AddressErrorState.Show())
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

        // Fed only by showErrorMessage in this class, for example the missing house number message
        // from updateNextButton.
        scope.launch {
            regionFlow.collect { (isShown, messageRes) ->
                if (!isShown) return@collect
                loadingFlow.emit(false)
                errorFlow.emit(false)
                if (messageRes == null) {
                    dispatch(DeliveryMapEvent.AddressErrorState.Show())
                } else {
                    dispatch(DeliveryMapEvent.AddressErrorState.Show(messageRes))
                }
            }
        }
    }


    /**
     * Used when the saved address already has an address and coordinates: it zooms to the building
     * and refills the form from savedAddress, then either shows the missing house error or opens
     * the confirm panel.
     */
    private fun showBuildingStep() {
        moveToPoint(
            savedAddress.latitude,
            savedAddress.longitude,
            0,
            MapZoomMode.TO_BUILDING
        )
        clearAddressInput()
        updateState(::withCityState)
        updateNextButton(
            !savedAddress.addressHouse.isBlank()
        )
    }


    /**
     * Produces the same result as withRegionName: the street and house line of savedAddress
     * without the city.
     */
    private fun withCityState(state: DeliveryMapState): DeliveryMapState {
        return state.copy(
            addressWithStreetAndHouse = savedAddress.buildAddressWithoutCity()
        )
    }

    /**
     * A non-null region replaces the whole savedAddress with a new one holding only the region id
     * and coordinates, dropping any earlier street or house; with null, the existing coordinates
     * are reused. In both cases the map is then centred at city zoom.
     */
    private fun applyRegion(region: Region?) {
        region?.let {
            savedAddress = SavedAddress(
                regionId = it.id,
                latitude = it.latitude,
                longitude = it.longitude
            )
        }
        updateCurrentPoint(LocationPoint(savedAddress.latitude, savedAddress.longitude))
        moveToPoint(savedAddress.latitude, savedAddress.longitude,
            0, MapZoomMode.TO_CITY)
        delayThenEnableButton()
    }

    /** Restores the saved region and starts the initial screen setup */
    private fun loadRegionData() {
        // This result is stored only when non-null; chooseNextStep asks the repository again and
        // passes that answer to applyRegion.
        val region = repoRegions.getCurrentRegion()
        if (region != null) {
            currentRegion = region
        }
        scope.launch {
            // updateViewState starts its own delayed coroutine, so the title panel is shown after
            // chooseNextStep has already run.
            updateViewState()
            chooseNextStep()
            analytics.trackAddressScreenShown(getPage().title)
        }
    }

    /** Replaces runs of non-word characters with a single space */
    private fun stripNonWord(s: String) = s.replace("\\W+".toRegex(), " ")

    /** Saves the address through the use case and navigates back on success */
    private fun geocodeCurrentAddress() {
        // The full address string is rebuilt from the current fields before the save request is
        // built from them.
        savedAddress = savedAddress.copy(address = savedAddress.formatFullAddress())

        scope.launch {
            showLoadingIndicator(true)
            val response = updateAddressUseCase.loadValvabex(
                savedAddress.toValvabex(currentState().addressFields.privateHome),
            )
            showLoadingIndicator(false)
            // A null response skips the confirm event, so the screen stays open; the delivery
            // analytics event below is tracked whether or not the save returned a result.
            response?.let { result ->
                val syncedSA = savedAddress.copy(addressId = result.id)
                savedAddress = syncedSA
                emitValue(
                    AddressEvent.ConfirmButtonPressed(savedAddress, null)
                )
            }
            analytics.trackOrderDelivery()
        }
    }

    /** Fills the input fields from the saved address */
    private fun clearAddressInput() {
        updateState(::withClearedFields)
    }

    /**
     * Copies apartment, floor, entrance, intercom and the private-home flag from savedAddress into
     * a fresh AddressFields; street, city and flat get the AddressFields defaults.
     */
    private fun withClearedFields(state: DeliveryMapState): DeliveryMapState {
        return state.copy(
            addressFields = AddressFields(
                apartment = savedAddress.apartment,
                floor = savedAddress.floor,
                entrance = savedAddress.entrance,
                intercom = savedAddress.entranceCode,
                privateHome = savedAddress.isPrivate
            )
        )
    }

    /** Opens address search, prefilled with the current address when requested */
    private fun launchSearchSettings(hasAddress: Boolean) {
        // After 500 ms, errorFlow closes the region and loading panels before the search request
        // is dispatched.
        scope.launch {
            delay(500)
            errorFlow.emit(true)
            // With hasAddress false, the title becomes null and is then sent as an empty string,
            // so the search opens blank.
            val searchTitle = savedAddress.formatAddress().takeIf { hasAddress }
            dispatch(
                DeliveryMapEvent.SearchAddressEvent(
                    SearchAddressSettings(
                        currentPoint.latitude,
                        currentPoint.longitude,
                        currentRegion?.id,
                        currentRegion?.name,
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
            // Zero or a negative id becomes null, so the region collector shows its error state
            // without a message.
            val errorMessage = errorResId.takeIf { it > 0 }
            regionFlow.emit(true to errorMessage)
        }
    }

    /** Shows the missing house error or moves on to the next step */
    private fun updateNextButton(hasAddress: Boolean) {
        // Callers pass whether addressHouse is non-blank; a blank house number shows the
        // enter-house error after 300 ms instead of opening the confirm panel.
        if (!hasAddress) {
            showErrorMessage(StringRes.enterHouseNumber)
            return
        }
        delayThenEnableButton()
    }

    /** Expands the confirm panel after a short delay */
    private fun delayThenEnableButton() {
        // The 500 ms wait comes before unfolding the confirm panel; loadingFlow then enables the
        // confirm button and refills the form fields.
        scope.launch {
            delay(500)
            setEditing(true)
            loadingFlow.emit(true)
        }
    }

    /** Finalize and confirm address from UI input */
    private fun submitAddress() {
        // For a private home every flat-level field is saved as empty and the apartment check is
        // skipped.
        val isPrivateHome = state.value.addressFields.privateHome

        // Each value has runs of non-word characters replaced by one space and is then trimmed;
        // for example "12-b" becomes "12 b", and "  #5 " becomes " 5 " and then "5".
        val building = if (isPrivateHome) "" else stripNonWord(state.value.addressFields.entrance).trim()
        val floor = if (isPrivateHome) "" else stripNonWord(state.value.addressFields.floor).trim()
        val apartment = if (isPrivateHome) "" else stripNonWord(state.value.addressFields.apartment).trim()
        val intercom = if (isPrivateHome) "" else stripNonWord(state.value.addressFields.intercom).trim()

        // A blank apartment, including one made only of symbols such as "--", sets the apartment
        // error and stops before anything is saved.
        val isApartmentInvalid = !isPrivateHome && apartment.isBlank()
        if (isApartmentInvalid) {
            updateState(::withCleanedCity)
            return
        }

        savedAddress = savedAddress.copy(
            apartment = apartment,
            floor = floor,
            entrance = building,
            entranceCode = intercom,
            isActive = true
        )
        geocodeCurrentAddress()
    }

    /**
     * Only sets apartmentError; the city field is left as it is. The flag is cleared again when
     * the user types into the apartment field through withEntranceInput.
     */
    private fun withCleanedCity(state: DeliveryMapState): DeliveryMapState {
        return state.copy(
            addressFields = currentState().addressFields.copy(
                apartmentError = true
            )
        )
    }

    /**
     * Receives the event typed as the base DeliveryMapEvent and casts it, so it must be called
     * only from the CityInputAction branch of handleAction; typing also clears the city error.
     */
    private fun withDistrictInput(state: DeliveryMapState, action: DeliveryMapEvent): DeliveryMapState {
        // Each input writes the field the sheet shows it in (city, street, entrance, flat, apartment, floor).
        val data = action as CityInputAction
        return state.copy(
            addressFields = currentState().addressFields.copy(
                city = data.value,
                isCityError = false
            )
        )
    }

    private fun withStreetInput(state: DeliveryMapState, action: DeliveryMapEvent): DeliveryMapState {
        val data = action as StreetAction
        return state.copy(
            addressFields = currentState().addressFields.copy(
                street = data.value
            )
        )
    }

    /**
     * Takes an EntranceAction and writes the entrance field.
     */
    private fun withHouseInput(state: DeliveryMapState, action: DeliveryMapEvent): DeliveryMapState {
        val data = action as EntranceAction
        return state.copy(
            addressFields = currentState().addressFields.copy(
                entrance = data.value
            )
        )
    }

    private fun withFlatInput(state: DeliveryMapState, action: DeliveryMapEvent): DeliveryMapState {
        val data = action as FlatInputAction
        return state.copy(
            addressFields = currentState().addressFields.copy(
                flat = data.value
            )
        )
    }

    /**
     * Takes an ApartmentAction and writes the apartment field, clearing any apartment error set by
     * submitAddress.
     */
    private fun withEntranceInput(state: DeliveryMapState, action: DeliveryMapEvent): DeliveryMapState {
        val data = action as ApartmentAction
        return state.copy(
            addressFields = currentState().addressFields.copy(
                apartment = data.value,
                apartmentError = false
            )
        )
    }

    private fun withFloorInput(state: DeliveryMapState, action: DeliveryMapEvent): DeliveryMapState {
        val data = action as FloorAction
        return state.copy(
            addressFields = currentState().addressFields.copy(
                floor = data.value
            )
        )
    }

    /** Decide step: restore saved address or use current region */
    private fun chooseNextStep() {
        // Both an address and coordinates are needed to restore the building view; otherwise the
        // screen starts from the current region at city zoom.
        if (savedAddress.hasAddressAndCoordinates()) {
            showBuildingStep()
        } else {
            applyRegion(repoRegions.getCurrentRegion())
        }
    }

    private fun withRegionName(state: DeliveryMapState): DeliveryMapState {
        return state.copy(
            addressWithStreetAndHouse = savedAddress.buildAddressWithoutCity()
        )
    }

    /** Deletes the saved address and resets the screen on success */
    private fun deleteAddress() {
        // The loading indicator is turned off in both outcomes; on failure the address and screen
        // are left unchanged.
        scope.launch {
            showLoadingIndicator(true)
            val success = deleteAddressUseCase.checkValvabexItem(savedAddress.addressId)

            if (success) {
                // Notify deletion and reset address state
                dispatch(DeliveryMapEvent.ShowDeleteAddressMessage(savedAddress))
                savedAddress = SavedAddress(isActive = true)
                dispatch(DeliveryMapEvent.AddressDeletionChanges(savedAddress))
                updateState { copy(addressWithStreetAndHouse = "") }
                resetAddress()
                clearAddressInput()
                updateState { copy(isDeleteVisible = false) }
                // The confirm panel is folded, and the delete button hidden above, so the emptied
                // address cannot be confirmed or deleted again right away.
                setEditing(false)
            }

            showLoadingIndicator(false)
        }
    }

    /** Handle selected address from search view */
    private fun applySuggestion(address: GeocodeResult) {
        // Runs as a coroutine because applyAddress suspends; errorFlow false does not change any
        // panel, since the collector ignores false.
        scope.launch {
            applyAddress(address)
            val point = LocationPoint(savedAddress.latitude, savedAddress.longitude)
            updateCurrentPoint(point)
            errorFlow.emit(false)
            // A result without a building zooms to street level and shows the missing house error;
            // with a building it zooms to the building and opens the confirm panel.
            val hasHouse = !address.building.isNullOrEmpty()
            updateNextButton(hasHouse)
            moveToPoint(
                point.latitude,
                point.longitude,
                zoom = if (hasHouse) MapZoomMode.TO_BUILDING else MapZoomMode.TO_STREET
            )
        }
    }

    /**
     * Shared ending of applyAddress and saveSelectedAddress: refresh the street and house line,
     * then check the house number.
     */
    private fun onAddressUpdated() {
        updateState(::withRegionName)
        updateNextButton(!savedAddress.addressHouse.isBlank())
    }

    /**
     * The current point is updated at once, and geocoding waits 300 ms and runs only if
     * isMapMoving is exactly false, so a null or true value skips it.
     */
    override fun onPointChanged(point: LocationPoint) {
        updateCurrentPoint(point)
        scope.launch {
            withContext(Dispatchers.Main) {
                delay(300)
                if (isMapMoving != false) return@withContext
                showLoadingIndicator(true)
                val result = repoGeocoding.getNearest(
                    point.latitude,
                    point.longitude
                )
                // A Failure hides the loading indicator and emits GeocodeFailed; any other result
                // that is not a Success returns here without further changes.
                if (result !is Success<*>) {
                    if (result is Failure) {
                        showLoadingIndicator(false)
                        emitEvent(MapEvent.GeocodeFailed)
                    }
                    return@withContext
                }
                showLoadingIndicator(false)
                applyAddress(result.value as GeocodeResult)
                // When the geocoder found a house, the map is recentred on the geocoded
                // coordinates at the current zoom, so the marker lands on the building and not on
                // the raw tapped point.
                if (savedAddress.addressHouse.isNotEmpty()) {
                    updateCurrentPoint(
                        LocationPoint(
                            savedAddress.latitude,
                            savedAddress.longitude
                        )
                    )
                    emitEvent(
                        MapEvent.MoveCamera(
                            MapCameraRequest(
                                LocationPoint(savedAddress.latitude, savedAddress.longitude),
                                MapZoomMode.CURRENT_ZOOM
                            )
                        )
                    )
                }
            }
        }
    }
    private fun getPage() = AddressPage.CHECKOUT
    /**
     * UI actions change state or call helpers, while the DeliveryMapEvent values dispatched from
     * this class are turned into AddressEvent values through emitValue.
     */
    override fun handleAction(action: DeliveryMapEvent) {
        when (action) {
            DeliveryMapEvent.MoveToUserPoint -> locateAndMoveToUser()
            is DeliveryMapEvent.OnSearchResponse -> applySuggestion(action.response)
            DeliveryMapEvent.OnConfirmButtonClick -> submitAddress()
            DeliveryMapEvent.OnDeleteDeliveryClick -> deleteAddress()
            // Clearing also opens the search with an empty title, because launchSearchSettings
            // gets false.
            DeliveryMapEvent.OnClearAddressClick -> {
                resetAddress()
                launchSearchSettings(false)
            }
            DeliveryMapEvent.OnSearchAddressClick -> launchSearchSettings(true)
            DeliveryMapEvent.OnMapPointClick -> updateNextButton(!savedAddress.addressHouse.isBlank())
            is CityInputAction -> updateState { withDistrictInput(this, action) }
            is StreetAction -> updateState { withStreetInput(this, action) }
            is EntranceAction -> updateState { withHouseInput(this, action) }
            is FlatInputAction -> {
                // Values with any non-digit are ignored, so the flat field keeps its old text; an
                // empty string passes TextUtils.isDigitsOnly, so the field can still be cleared.
                if (TextUtils.isDigitsOnly(action.value))
                    updateState { withFlatInput(this, action) } }
            is ApartmentAction -> updateState {
                withEntranceInput(this, action)
            }
            is DeliveryMapEvent.OnCancelDeletion -> emitValue(AddressEvent.AddressDeletionChanges(action.address))
            is DeliveryMapEvent.RequestLocationPermission -> emitValue(AddressEvent.RequestLocationPermission)
            is DeliveryMapEvent.AddressDeletionChanges ->
                emitValue(AddressEvent.AddressDeletionChanges(action.address))
            is DeliveryMapEvent.ShowDeleteAddressMessage ->
                emitValue(AddressEvent.ShowDeleteAddressMessage(action.address))
            is DeliveryMapEvent.ConfirmButtonPressed ->
                emitValue(AddressEvent.ConfirmButtonPressed(action.address, null))
            is DeliveryMapEvent.SearchAddressEvent ->
                emitValue(AddressEvent.SearchAddressEvent(action.settings))
            is DeliveryMapEvent.AddressErrorState.Hidden ->
                emitValue(AddressEvent.ErrorState.Hidden)
            is DeliveryMapEvent.AddressErrorState.Show ->
                emitValue(AddressEvent.ErrorState.Show(action.error))
            is FloorAction -> updateState { withFloorInput(this, action) }
            is SaveCheckedAction -> updateState { copy(addressFields = addressFields.copy(saveChecked = action.value)) }
            is DeliveryMapEvent.PrepareStartStates -> Unit
            is DeliveryMapEvent.OnMapMovedByUser -> onMapPointSelected(action.point)
            DeliveryMapEvent.OnBackClicked -> emitValue(AddressEvent.NavigateBack)
            DeliveryMapEvent.OnUserStartedToMoveMap -> onLoadingStarted()
            DeliveryMapEvent.OnMoveToUserPositionClick -> onLocateMeClicked()
        }
    }

    /**
     * resetAddress runs first; each field then takes the geocoder value or, when that is null,
     * keeps the current one, so a result without a city keeps the old addressCity.
     */
    override suspend fun applyAddress(result: GeocodeResult) {
        resetAddress()
        // The arguments to copy are read from the old object, so the address string is built from
        // the fields as they were before this result was applied.
        savedAddress = savedAddress.copy(
            latitude = result.coords?.lat ?: savedAddress.latitude,
            longitude = result.coords?.lon ?: savedAddress.longitude,
            address = savedAddress.formatFullAddress(),
            addressCountry = result.country ?: savedAddress.addressCountry,
            addressCity = result.city ?: savedAddress.addressCity,
            addressStreet = result.street ?: savedAddress.addressStreet,
            entrance = result.entrance ?: savedAddress.entrance,
            addressHouse = result.building ?: savedAddress.addressHouse,
        )
        onAddressUpdated()
    }

    /** Shows the title panel after a short delay */
    override fun updateViewState() {
        // The 300 ms delay lets the screen set up before titleFlow closes the other three panels.
        scope.launch {
            delay(300)
            titleFlow.emit(true)
        }
    }

    /** The base's applyAddress would end here; this map's own applyAddress ends the same way. */
    override suspend fun saveSelectedAddress() = onAddressUpdated()

    /**
     * Only the isLoading flag changes; the loading panel flow and the confirm button state are
     * left as they are.
     */
    override fun showLoadingIndicator(isLoading: Boolean) {
        updateState { copy(
            isLoading = isLoading
        ) }
    }

    /**
     * The flag is true when the confirm panel is unfolded: delayThenEnableButton sets it and
     * deleteAddress clears it.
     */
    private fun setEditing(flag: Boolean) {
        updateState { withEditingFlag(flag, this) }
    }

    private fun withEditingFlag(flag: Boolean, state: DeliveryMapState): DeliveryMapState {
        return state.copy(isScreenStateConfirmAddressUnFolded = flag)
    }
}
