package usecases

import app.order.repo2.OrderRepository
import app.order.repo.CancelOrderRepo
import app.pelsara.UserRepository

class OrderSender(
    private val orderRepo: OrderRepository,
    private val userRepo: UserRepository
) {
    suspend fun sendOrder(
        orderId: Int,
        itemIds: List<Int>,
        reasonId: Int,
        reasonText: String,
        cardId: String
    ) {
        // The customer id is read from the current user at call time, and the order id is sent as
        // text.
        orderRepo.cancelOrder(
            cancelRepo = CancelOrderRepo(
                orderId = "$orderId",
                toCustomerId = userRepo.currentUser().customerId(),
                cancelAll = itemIds.isNotEmpty(),
                reasonId = reasonId,
                itemsId = itemIds,
                reasonText = reasonText,
                creditCardId = cardId
            )
        )
    }

}
