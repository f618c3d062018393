package app.checkout2

import app.order.repo.CancelOrderRepo
import app.order.repo.CheckoutFeedback
import app.order.repo.PaymentType
import app.order.repo.PaymentUrlForOrder
import app.order.repo.ReasonsRepo
import app.order.repo.RecipientModel
import app.orders.history.OrderHistoryRecord
import java.util.Date
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.data.model.order.feedback.FeedbackReasons
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.core.network.order.dto.OrderPaymentStatus
import ru.sylalio.lanmenix.core.network.order.dto.evaluate.OrderFeedbackApi
import ru.sylalio.lanmenix.core.network.order.dto.evaluate.OrderTipsLinkApi

/**
 * The user's orders: history (server and local store), order state and payment, cancelling,
 * rating and feedback. Implemented by OrderHistoryRepository.
 */
interface OrderRepository {
    val lastSyncDate: Date

    suspend fun getOrderById(id: Int): ResultData<PaymentUrlForOrder>

    suspend fun submitOrder(order: OrderHistoryRecord)

    suspend fun updateOrderStatus(id: Int, paymentType: PaymentType): Result<Unit>

    suspend fun getOrders(params: PaginationSortAndFilterParams, refresh: Boolean): List<OrderHistoryRecord>

    suspend fun getOrderHistory(params: PaginationSortAndFilterParams, fromNetwork: Boolean): Collection<OrderHistoryRecord>?

    suspend fun cancelOrder(cancel: CancelOrderRepo): Result<Unit>

    suspend fun rateOrder(orderId: Int, rating: String, comment: String): ResultData<OrderHistoryRecord>

    suspend fun getPendingOrders(): Date?

    fun getOrderActiveCount(): Int

    fun getPromoCodes(): Set<String>

    fun setLastSyncDate(date: Date)

    suspend fun getCancelReasons(): Map<String, List<ReasonsRepo>>

    fun isOrderEditable(id: Int): Boolean

    suspend fun getOrderSummary(): OrderHistoryRecord?

    suspend fun fetchActiveOrders(coroutine: Boolean, useTimeout: Boolean): Int?

    suspend fun deleteOrder(id: Int)

    fun cancelRequests()

    suspend fun getOrderTracking(id: Int): ResultData<OrderHistoryRecord>

    suspend fun getOrderDeliveryInfo(): Result<FeedbackReasons>

    fun setOrderFlags(data: HashMap<*, *>)

    suspend fun getOrderTotals(): OrderHistoryRecord?

    suspend fun submitOrderFeedback(feedback: OrderFeedbackApi): ResultData<Unit>

    suspend fun updateOrderDetails(feedback: CheckoutFeedback): ResultData<Unit>

    fun getOrderLimit(): Long

    fun setOrderLimit(limit: Int)

    fun getOrderSortType(): RecipientModel

    fun setOrderSortType(anotherRecipient: RecipientModel)

    suspend fun getOrderPreview(): OrderHistoryRecord?

    fun getOrderIds(): List<Int>

    fun setOrderList(searchRecentIds: List<Int>)

    suspend fun getOrderHistoryList(): List<OrderHistoryRecord>

    suspend fun getOrderShipment(orderId: Int)

    suspend fun getOrderDrafts(): ResultData<FeedbackReasons>

    suspend fun getOrderReceipt(orderId: Int): ResultData<OrderTipsLinkApi>

    suspend fun getOrderPaymentStatus(orderId: Int, delayMillis: Long): ResultData<OrderPaymentStatus>
}
