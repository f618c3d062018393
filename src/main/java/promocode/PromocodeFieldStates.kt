package promocode

/** What the server said about an entered promo code, shown by textfield.PromocodeTextField. */
enum class PromocodeFieldStates {
    notFound,
    notApplied,
}
