package repository

/** The cart as the promo code details ask it. */
interface CartRepo {
    /** The number of items in the cart. */
    fun getCartCount(): Int
}
