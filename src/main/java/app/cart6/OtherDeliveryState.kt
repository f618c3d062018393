package app.cart6

import app.cart.pricing.CartResult

/** The delivery state that carries the cart's groups and whether the applied coupon is valid. */
data class OtherDeliveryState(
    val cartGroups: CartResult = CartResult(),
    val isCouponValid: Boolean = true,
)
