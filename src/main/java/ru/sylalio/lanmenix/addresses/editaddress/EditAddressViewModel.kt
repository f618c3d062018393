/*
 * Holds an address-editing form as five text flows that mirror fields of a SavedAddress state. At
 * start-up it decodes the starting address from JSON and pushes its values into the flows. Each
 * flow's collector writes its normalized or trimmed text back into the state, so the state follows
 * the form input. confirmAddress saves the state through the user repository and submitAddress
 * deletes it; on success each sends a Close event carrying the state as JSON, while
 * emitAddressState sends the current state for the map. addressState carries the display label and
 * a loading flag that is set during these repository calls.
 */
package ru.sylalio.lanmenix.addresses.editaddress

import app.ui.createBuffer
import events.EventWrapper
import app.pickuppoints.cache.FastDeliveryRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.mvi.ScopedDelegate
import userinfo.UserInfoLink
import app.user.model.SavedAddress
import app.pelsara.UserRepository

class EditAddressViewModel(
    private val address: String,
    private val repoUser: UserRepository,
    private val repoFastDelivery: FastDeliveryRepo,
    private val json: Json
) : ScopedDelegate {

    /**
     * Working copy of the address, replaced by the decoded argument at start-up and then rewritten
     * field by field by the collectors below.
     */
    private var state = SavedAddress()

    private val addressQuery = MutableStateFlow(UserInfoLink())
    val addressState: StateFlow<UserInfoLink> = addressQuery.asStateFlow()

    private val eventChannel = createBuffer<EventWrapper<EditAddressEvent>>()
    val events = eventChannel.asSharedFlow()

    /**
     * Set to true when confirmation is refused for a blank street, and cleared again by the street
     * collector on the next street value.
     */
    val loading = MutableStateFlow(false)

    val street = MutableStateFlow("")
    val house = MutableStateFlow("")
    val building = MutableStateFlow("")
    val apartment = MutableStateFlow("")
    val entrance = MutableStateFlow("")

    /**
     * When true, confirmation skips the street check, and the save clears apartment, floor,
     * entrance and entranceCode before writing.
     */
    val suggestionsLoading = MutableStateFlow(false)

    // Collapses every run of non-word characters into a single space.
    private fun normalizeAddress(value: String) = value.replace("[^\\p{L}\\p{M}\\p{N}_]+".toRegex(), " ")

    init {
        // Collectors start before the decode below, so the values that collectFormFields pushes in
        // pass back through them and are normalized into the state.
        street
            .onEach {
                loading.value = false
                state = state.copy(apartment = normalizeAddress(street.value))
            }
            .launchIn(scope)

        house
            .onEach { state = state.copy(entrance = normalizeAddress(house.value)) }
            .launchIn(scope)

        building
            .onEach { state = state.copy(floor = normalizeAddress(building.value)) }
            .launchIn(scope)

        apartment
            .onEach { state = state.copy(comment = apartment.value) }
            .launchIn(scope)

        entrance
            .onEach { state = state.copy(entranceCode = entrance.value.trim()) }
            .launchIn(scope)

        scope.launch {
            withContext(Dispatchers.Main) {
                val address = address
                    .takeIf { it.isNotBlank() }
                    ?.let { json.decodeFromString<SavedAddress>(it) }

                // A blank argument leaves the default SavedAddress in place.
                address?.let { state = it }

                val label = state.buildAddressWithoutCity()

                // The flag is true only when the repository returns two or more saved addresses.
                val hasSuggestions = repoUser.getAddresses().size > 1
                addressQuery.emit(UserInfoLink(label, hasSuggestions))

                collectFormFields()
            }
        }
    }

    private fun saveAddress() {
        scope.launch {
            if (suggestionsLoading.value) {
                state = state.copy(
                    apartment = "",
                    floor = "",
                    entrance = "",
                    entranceCode = ""
                )
            }
            // The saved copy gets its address text rebuilt from the current fields, including the
            // house.
            val toSaved = state.copy(
                address = state.buildAddressWithHouse()
            )

            addressQuery.update { it.copy(isLoading = true) }

            val result = repoUser.saveAddress(toSaved)

            addressQuery.update { it.copy(isLoading = false) }

            // On failure no event is sent, so nothing closes and only the loading flag has been
            // reset.
            if (result.isFailure) return@launch

            val addressAsString = json.encodeToString(toSaved)

            eventChannel.emit(EventWrapper(EditAddressEvent.Close(addressAsString)))
        }
    }

    private suspend fun collectFormFields() {
        house.emit(state.entrance)
        building.emit(state.floor)
        street.emit(state.apartment)
        apartment.emit(state.comment)
        entrance.emit(state.entranceCode)
    }

    fun emitAddressState() {
        scope.launch {
            val address = json.encodeToString(state)
            eventChannel.emit(EventWrapper(EditAddressEvent.ChangeOnMap(address)))
        }
    }

    fun submitAddress() {
        scope.launch {
            addressQuery.update { it.copy(isLoading = true) }
            val result = repoUser.deleteAddress(state)
            val exception = result.exceptionOrNull()
            if (exception == null) {
                val fastDelivery = repoFastDelivery.getAddress()
                // The fast-delivery cache is cleared only when it holds the same id as the deleted
                // address.
                if (fastDelivery != null && state.id == fastDelivery.id) {
                    repoFastDelivery.clear()
                }
                addressQuery.update { it.copy(isLoading = false) }
                val addressAsString = json.encodeToString(state)
                eventChannel.emit(EventWrapper(EditAddressEvent.Close(addressAsString)))
            } else {
                addressQuery.update { it.copy(isLoading = false) }
                eventChannel.emit(EventWrapper(EditAddressEvent.EditAddressDismiss))
            }
        }
    }

    fun confirmAddress() {
        // The street is normalized first, so "Main St., 5" becomes "Main St 5" and passes, while
        // ", ." becomes a single space and counts as blank.
        if (suggestionsLoading.value || normalizeAddress(street.value).isNotBlank())
            saveAddress()
        else
            loading.update { true }
    }
}
