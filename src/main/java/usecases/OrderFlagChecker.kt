/*
 * Asks the order repository, without suspending, whether the given order is editable.
 */
package usecases

import app.checkout2.OrderRepository

class OrderFlagChecker(
    private val orderRepo: OrderRepository
) {
    fun isOrderFlagged(orderId: Int) = orderRepo.isOrderEditable(orderId)
}
