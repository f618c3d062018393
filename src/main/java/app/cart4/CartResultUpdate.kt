/*
 * Pairs a cart result with the reason it was updated, both defaulted.
 */
package app.cart4

import app.cart.pricing.CartUpdateReason

data class CartResultUpdate(
    val cartResult: CartResult = CartResult(),
    val updateOrigin: CartUpdateReason = CartUpdateReason.OTHER
)
