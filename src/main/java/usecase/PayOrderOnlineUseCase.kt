/*
 * Fetches an order and converts the repository's three-state result into a Kotlin Result holding
 * the order's payment URL.
 */
package usecase

import app.checkout2.OrderRepository
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Loading
import ru.sylalio.lanmenix.core.data.model.common.Success

/**
 * /orders/{orderId}/payment_url
 */
class PayOrderOnlineUseCase(
    private val repoOrder : OrderRepository
) {
    suspend fun invoke(orderId: Int): Result<String> {
        return when (val payOrder = repoOrder.getOrderById(orderId)){
            is Success -> Result.success(payOrder.value.paymentUrl)
            is Failure -> {
                // A Failure without an exception still fails, with a message naming the order id.
                val throwable = payOrder.exception ?: Throwable("PayOrderOnlineUseCase/orders/$orderId/payment_url")
                Result.failure(throwable)
            }
            // Loading also counts as a failure, so callers get no pending state.
            Loading -> Result.failure(Throwable("PayOrderOnlineUseCase/orders/$orderId/payment_url"))
        }
    }
}
