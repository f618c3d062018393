/*
 * Sends every item of a past order record to the cart, each reduced to its id and amount, through
 * one repository call.
 */
package usecases

import app.cart.CartRepository
import app.orders.history.OrderHistoryRecord
import ru.sylalio.lanmenix.core.network.cart.dto.PostCartItemApi

class CartSubmitter(
    private val cartRepo: CartRepository
) {
    suspend fun submitCart(record : OrderHistoryRecord) = cartRepo.postCartItems(
        record.orderItems.map { PostCartItemApi(it.id, it.amount) }
    )
}
