/*
 * Bundles the cart, initial cart data and delivery methods from a first sync.
 */
package app.cart.pricing

import app.delivery.model.DeliveryMethods
import app.cart2.CartInitialRepo

data class SyncInitialResult(
    val cart: CartResult,
    val data: CartInitialRepo,
    val deliveryMethods: DeliveryMethods,
)
