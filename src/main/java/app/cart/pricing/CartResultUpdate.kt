/*
 * Tags a cart result with why and when it was updated.
 */
package app.cart.pricing

data class CartResultUpdate(
    val cartResult: CartResult = CartResult(),
    val updateOrigin: CartUpdateReason = CartUpdateReason.OTHER,
    val lastUpdateTimestamp: Long = 0L,
)
