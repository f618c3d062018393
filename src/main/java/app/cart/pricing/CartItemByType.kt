/*
 * Pairs a cart item with the availability bucket CartResult groups it under.
 */
package app.cart.pricing

import app.cart.api.CartItemRepo

data class CartItemByType(
    val cartItem: CartItemRepo,
    val type: ProductAvailability,
)
