/*
 * Sealed set of address-screen actions, so a when over AddressAction can cover all four cases
 * exhaustively.
 */
package address.model

import app.user.model.SavedAddress

sealed interface AddressAction {
    data class ShowChooseAddress(val address: SavedAddress?) : AddressAction

    data object ShowSelectCity : AddressAction

    data class ShowChangeAddress(val regionId: Int) : AddressAction

    data class ShowChangeRegion(val regionId: Int) : AddressAction
}
