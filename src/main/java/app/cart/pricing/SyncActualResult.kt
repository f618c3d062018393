/*
 * Pairs a synced cart with the delivery methods returned with it.
 */
package app.cart.pricing

import app.delivery.model.DeliveryMethods

data class SyncActualResult(
    val cart: CartResult,
    val deliveryMethods: DeliveryMethods,
)
