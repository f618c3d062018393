/*
 * Loads one order's history record from the order repository and passes the cache, ignore-last and
 * debug flags through unchanged.
 */
package usecases

import app.checkout2.OrderRepository

class OrderUpdater(
    private val orderRepo: OrderRepository
) {
    suspend fun updateOrder(
        orderId: Int,
        useCache: Boolean,
        ignoreLast: Boolean,
        debug: Boolean
    ) = orderRepo.getOrderHistoryById(
        orderId, useCache, ignoreLast, debug
    )
}
