package app.cart4

/**
 * Both fields default, so an empty instance carries an empty CartResult with origin OTHER.
 */
data class CartResultUpdate(
    val cartResult: CartResult = CartResult(),
    val updateOrigin: CartChangeReason = CartChangeReason.OTHER
)
