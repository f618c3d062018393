package app.cart.state

import app.cart.pricing.CartItemByType
import app.cart6.DeliveryStatus

/**
 * The checkout's chosen delivery method with the items it carries; CartOrderFacade's
 * DeliveryStateCollector derives the notification flag from it.
 */
data class CheckoutStateDetails(
    val status: DeliveryStatus,
    val cartState: CartFlags = CartFlags(),
    val items: List<CartItemByType> = emptyList(),
) {
    data class CartFlags(val isPromoSubscriptionEnabled: Boolean = false)
}
