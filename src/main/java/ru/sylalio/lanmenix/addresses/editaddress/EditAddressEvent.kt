/*
 * Edit-address events: Close and ChangeOnMap carry the address string, and the dismiss event
 * carries nothing.
 */
package ru.sylalio.lanmenix.addresses.editaddress

sealed class EditAddressEvent {

    object EditAddressDismiss : EditAddressEvent()

    data class Close(val address: String) : EditAddressEvent()

    data class ChangeOnMap(val address: String) : EditAddressEvent()
}
