/*
 * Immutable snapshot of an address form's text inputs and its error and checkbox flags; every
 * property has a default, so AddressFields() is a blank form.
 */
package app.address.events

data class AddressFields(
    val apartment: String = "",
    val apartmentError: Boolean = false,
    val floor: String = "",
    val entrance: String = "",
    val intercom: String = "",
    val courierComment: String = "",
    val privateHome: Boolean = false,
    val city: String = "",
    val street: String = "",
    val flat: String = "",
    val isCityError: Boolean = false,
    val saveChecked: Boolean = false,
)
