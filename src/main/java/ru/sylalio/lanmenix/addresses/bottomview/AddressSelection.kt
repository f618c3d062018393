/*
 * Sealed outcomes of an address selection: the singleton objects carry no payload, while the data
 * classes carry either the chosen saved address or an address string.
 */
package ru.sylalio.lanmenix.addresses.bottomview

import app.user.model.SavedAddress

sealed class AddressSelection {
    object AddressNone : AddressSelection()

    data class AddressChosen(val address: SavedAddress) : AddressSelection()

    object AddressReset : AddressSelection()

    data object AddressDeselect : AddressSelection()

    object AddressClearAll : AddressSelection()
    data class ShowEditAddress(val address: String) : AddressSelection()
    data class ShowMapFromParent(val address: String) : AddressSelection()

}
