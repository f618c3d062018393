/*
 * Defines the closed set of events an address screen can emit, so a when over AddressEvent can
 * cover every case without an else branch.
 */
package app.address.events

import app.user.model.SavedAddress
import delivery.model.Interval
import ru.sylalio.lanmenix.searchview.SearchAddressSettings

sealed interface AddressEvent {

    /**
     * The address is nullable, so this event can also report that no address is selected for
     * deletion.
     */
    data class AddressDeletionChanges(val address: SavedAddress?) : AddressEvent

    sealed class ErrorState : AddressEvent {
        object Hidden : ErrorState()
        /**
         * The error value is nullable, so Show can be sent without a specific value.
         */
        data class Show(
            val error: Int?
        ) : ErrorState()
    }

    data object NavigateBack : AddressEvent

    data object RequestLocationPermission : AddressEvent

    data class ShowDeleteAddressMessage(val address: SavedAddress) : AddressEvent

    data class SearchAddressEvent(val settings: SearchAddressSettings) : AddressEvent

    data class ConfirmButtonPressed(
        val address: SavedAddress,
        val interval: Interval?
    ) : AddressEvent

}
