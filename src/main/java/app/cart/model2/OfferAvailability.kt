package app.cart.model2

/** Whether an offer can be bought now. */
enum class OfferAvailability {
    ACTIVE,
    NOT_AVAILABLE,
}
