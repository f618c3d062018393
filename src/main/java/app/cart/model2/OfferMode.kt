package app.cart.model2

/** Where an offer card is laid out: a vertical product list or the cart. */
enum class OfferMode {
    VERTICAL,
    CART,
}
