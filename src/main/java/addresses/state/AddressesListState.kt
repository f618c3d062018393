/*
 * Address list elements with the chosen saved address, or null when none.
 */
package addresses.state

import app.user.model.SavedAddress

data class AddressesListState(
    val addresses: List<AddressListElement>,
    val selectedAddress: SavedAddress?
)
