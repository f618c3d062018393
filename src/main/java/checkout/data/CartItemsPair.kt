package checkout.data

import app.cart.model.CartItem

/** The cart's items as the checkout held them, and as the cart repository loaded them again. */
data class CartItemsPair(
    val current: List<CartItem>,
    val loaded: List<CartItem>,
)
