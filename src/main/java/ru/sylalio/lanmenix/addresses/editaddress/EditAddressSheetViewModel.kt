/*
 * Backs a sheet for editing one saved address: five text flows feed a private SavedAddress form,
 * and the save or submit methods send that form to the user repository. On start, any JSON address
 * passed in is decoded into the form, the UI state gets a short address line, and the text flows
 * are filled from the form. Results go out as one-shot events wrapped in EventWrapper, with the
 * address serialized back to JSON.
 */
package ru.sylalio.lanmenix.addresses.editaddress

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pelsara.UserRepository
import app.pickuppoints.cache.FastDeliveryRepo
import app.user.model.SavedAddress
import events.EventWrapper
import app.ui.createBuffer
import userinfo.UserInfoLink
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class EditAddressSheetViewModel(
    private val address: String,
    private val repoUser: UserRepository,
    private val repoFastDelivery: FastDeliveryRepo,
    private val json: Json,
) : ViewModel() {

    /**
     * Starts empty and is replaced whole on each edit, so every collector and save step reads the
     * latest copy.
     */
    private var form: SavedAddress = SavedAddress()

    private val uiStateFlow = MutableStateFlow(UserInfoLink())
    val uiState = uiStateFlow.asStateFlow()

    private val eventFlow = createBuffer<EventWrapper<EditAddressEvent>>()
    val events = eventFlow.asSharedFlow()

    val street = MutableStateFlow("")
    val house = MutableStateFlow("")
    val entrance = MutableStateFlow("")
    val floor = MutableStateFlow("")
    val apartment = MutableStateFlow("")
    val isLocked = MutableStateFlow(false)
    val loading = MutableStateFlow(false)

    init {
        initState()
    }

    private fun initState() {
        street.onEach {
            // Clears the blank-street flag that onSaveClicked sets, as soon as the street text
            // changes.
            loading.value = false
            // Street text is stored in form.apartment, and publishFields reads it back from the
            // same property, so the pairing holds both ways.
            form = form.copy(apartment = street.value.normalize())
        }
            .launchIn(viewModelScope)
        house.onEach { form = form.copy(entrance = house.value.normalize()) }.launchIn(viewModelScope)
        entrance.onEach { form = form.copy(floor = entrance.value.normalize()) }.launchIn(viewModelScope)
        // Unlike the other fields, this value is kept as typed, with no normalizing or trimming.
        floor.onEach { form = form.copy(comment = floor.value) }.launchIn(viewModelScope)
        apartment.onEach { form = form.copy(entranceCode = apartment.value.trim()) }.launchIn(viewModelScope)

        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                // A blank string leaves the default empty SavedAddress in place.
                if (address.isNotBlank()) form = json.decodeFromString(address)

                val shortAddress = form.buildAddressWithoutCity()
                // True only with two or more saved addresses, so a user with one gets false.
                val hasAddresses = repoUser.getAddresses().size > 1
                uiStateFlow.emit(
                    UserInfoLink(
                        address = shortAddress,
                        hasAddresses = hasAddresses,
                    )
                )
                // Runs after decoding so the inputs show the stored values; each emit also
                // re-triggers the collectors above, which write the values back through normalize
                // or trim.
                publishFields()
            }
        }
    }

    // Replaces every run of non-word characters with a single space
    private fun String.normalize(): String {
        // Word characters are letters of any script, marks, digits and underscore, so "Main St., 5"
        // becomes "Main St 5". Every other character run collapses to one space.
        val whitespaceRegex = "[^\\p{L}\\p{M}\\p{N}_]+".toRegex()
        return whitespaceRegex.replace(this, " ")
    }

    /**
     * Closes the sheet with an empty address string.
     */
    fun resetSearch() {
        viewModelScope.launch {
            eventFlow.emit(
                EventWrapper(
                    EditAddressEvent.Close(
                        address = ""
                    )
                )
            )
        }
    }

    /**
     * Passes the current form, unsaved, as JSON to the map step.
     */
    fun selectAddress() {
        viewModelScope.launch {
            eventFlow.emit(
                EventWrapper(
                    EditAddressEvent.ChangeOnMap(
                        address = json.encodeToString(form)
                    )
                )
            )
        }
    }

    fun submitAddress() {
        viewModelScope.launch {
            uiStateFlow.update { it.copy(isLoading = true) }
            repoUser.saveAddress(
                address = form
            )
                .onFailure {
                    uiStateFlow.update {
                        it.copy(
                            isLoading = false
                        )
                    }
                    // On failure the loading flag is reset first, then the sheet is dismissed
                    // without a result.
                    eventFlow.emit(EventWrapper(EditAddressEvent.EditAddressDismiss))
                }
                .onSuccess {
                    val currentFastDeliveryAddress = repoFastDelivery.getAddress()
                    // The fast-delivery cache is cleared only when it holds this same address id.
                    if (currentFastDeliveryAddress != null && form.id == currentFastDeliveryAddress.id) {
                        repoFastDelivery.clear()
                    }

                    uiStateFlow.update { it.copy(isLoading = false) }
                    eventFlow.emit(
                        EventWrapper(
                            EditAddressEvent.Close(
                                address = json.encodeToString(form)
                            )
                        )
                    )
                }
        }
    }

    fun onSaveClicked() {
        // The check is skipped when locked; otherwise ".,  " normalizes to " ", which is blank, so
        // loading is set true and nothing is saved.
        if (!isLocked.value && street.value.normalize().isBlank()) {
            loading.update { true }
            return
        }
        saveAddress()
    }

    private fun saveAddress() {
        viewModelScope.launch {
            // When locked, the four detail fields are emptied in the form itself, so the change
            // stays after the save.
            if (isLocked.value) {
                form = form.copy(
                    apartment = "",
                    floor = "",
                    entrance = "",
                    entranceCode = "",
                )
            }

            val entity = form.copy(
                address = form.buildAddressWithHouse(),
            )
            uiStateFlow.update { it.copy(isLoading = true) }
            val result = repoUser.addAddress(entity)
            uiStateFlow.update { it.copy(isLoading = false) }

            // On failure the sheet stays open with loading already off and no event sent.
            if (result.isFailure) return@launch

            eventFlow.emit(
                EventWrapper(
                    EditAddressEvent.Close(
                        address = json.encodeToString(entity)
                    )
                )
            )
        }
    }

    /**
     * Each flow gets the same form property its collector writes to, so the inputs match the form.
     */
    private suspend fun publishFields() {
        house.emit(form.entrance)
        entrance.emit(form.floor)
        street.emit(form.apartment)
        floor.emit(form.comment)
        apartment.emit(form.entranceCode)
    }
}
