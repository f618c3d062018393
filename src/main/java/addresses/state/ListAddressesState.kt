package addresses.state

import app.user.model.SavedAddress

/**
 * The rows of the addresses sheet's list, flattened, with the address chosen.
 */
data class ListAddressesState(
    val addresses: List<AddressListItemState>,
    val selectedAddress: SavedAddress?
)
