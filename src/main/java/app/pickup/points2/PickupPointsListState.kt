/*
 * This is the list screen's state; by default the cart is empty and the list is not opened from
 * checkout.
 */
package app.pickup.points2

import app.cart.model.CartItem

data class PickupPointsListState(
    val cartItems: List<CartItem> = emptyList(),
    val isOpenFromCheckout: Boolean = false,
)
