/*
 * Pairs a saved address with its selection and fast-delivery display flags.
 */
package addresses.state

import app.user.model.SavedAddress

data class AddressListElement(
    val address: SavedAddress,
    val isSelected: Boolean,
    val showFastDelivery: Boolean,
)
