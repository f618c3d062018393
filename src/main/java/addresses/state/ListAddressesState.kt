package addresses.state

import app.user.model.SavedAddress

/**
 * Same shape as AddressesListState.
 */
data class ListAddressesState(
    val addresses: List<AddressListElement>,
    val selectedAddress: SavedAddress?
)
