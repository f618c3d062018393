/*
 * fetchOrder hands the id, date and oldPharm values unchanged to the repository's rateOrder and
 * returns its result.
 */
package usecases

import app.checkout2.OrderRepository

class OrderFetcher(
    private val orderRepo: OrderRepository
) {
    suspend fun fetchOrder(id: Int, orderDate: String, oldPharm: String) =
        orderRepo.rateOrder(
            id, orderDate, oldPharm
        )
}
