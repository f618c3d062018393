/*
 * Forwards an order id and payment type to the repository's status update and returns its result.
 */
package usecase

import app.checkout2.OrderRepository
import app.order.repo.PaymentType

class OrderPaymentUseCase(
    private val repoOrder : OrderRepository
) {

    suspend operator fun invoke (orderId: Int, paymentType: PaymentType) = repoOrder.updateOrderStatus(orderId, paymentType)
}
