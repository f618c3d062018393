package app.address.events

/** The confirm button of the delivery map: save, or shut because the address is outside the zone or the express-delivery rules. */
enum class AddressButtonState {
    SAVE,
    ADDRESS_DISABLED,
    ADDRESS_ER_DISABLED,
    ADDRESS_ER_WRONG_REGION_DISABLED,
}
