/*
 * Bundles what a cart item sync returns: the cart, updated items, an untyped notifications map,
 * initial data, delivery methods and an optional new tab.
 */
package app.cart.pricing

import app.delivery.model.DeliveryMethodType
import app.delivery.model.DeliveryMethods
import app.cart2.CartInitialRepo
import cart.repo.UpdatedCartItems

data class SyncCartItemsResult(
    val cart: CartResult,
    val itemsResult: UpdatedCartItems,
    val notificationsByIds: Map<*, *>,
    val data: CartInitialRepo,
    val deliveryMethods: DeliveryMethods,
    val newTab: DeliveryMethodType? = null,
)
