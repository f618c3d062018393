/*
 * One address row as an id, separate text fields, and selection and fast-delivery flags.
 */
package addresses.state

data class AddressListItemState(
    val id: Int,
    val addressCity: String,
    val addressStreet: String,
    val addressHouse: String,
    val apartment: String,
    val floor: String,
    val entrance: String,
    val isSelected: Boolean,
    val showFastDelivery: Boolean
)
