/*
 * Cancels an order by building a cancellation request from the caller's reason data and the
 * current user's id, then passing it to the order repository.
 */
package usecases

import app.checkout2.OrderRepository
import app.order.repo.CancelOrderRepo
import app.order.repo.ReasonsRepo
import app.pelsara.UserRepository

class OrderSender(
    private val orderRepo: OrderRepository,
    private val userRepo: UserRepository
) {
    suspend fun sendOrder(
        orderId: Int,
        itemIds: List<ReasonsRepo>,
        reasonId: Int,
        reasonText: String,
        cardId: String
    ) {
        orderRepo.cancelOrder(
            cancel = CancelOrderRepo(
                orderId = "$orderId",
                clientId = userRepo.currentUser().userId,
                withReason = itemIds.isNotEmpty(),
                mark = reasonId,
                reasons = itemIds,
                comment = reasonText,
                serviceComment = cardId
            )
        )
    }

}
