package app.cart.model2

/** Where an offer card is laid out: a vertical product list or the cart. */
enum class OfferMode {
    VERTICAL,
    CART;

    /** The cart's compact card: no room under the picture. */
    fun isSmall(): Boolean = this == CART

    /** The cart's rows (the fast-delivery cart): selection checkbox, informers and line totals. */
    fun isFastDelivery(): Boolean = this == CART
}
