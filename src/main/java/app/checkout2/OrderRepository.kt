/*
 * Declares the contract for the user's orders, from history lists and single-order lookups to
 * status, payment, cancelling, rating, feedback and the promo-code and order caches. Suspending
 * calls answer in several forms (ResultData, kotlin Result, nullable records or plain lists), so
 * each caller must unwrap the form its method declares. The non-suspending getters and setters can
 * be called outside a coroutine. The only member with a body, getOrderPrograms, is built on
 * getOrderCache, so whatever an implementation's cache holds decides its output.
 */
package app.checkout2

import app.order.banks.BanksInfoSource
import ordermodel.OrderStats
import app.order.model.OrderInfo
import app.order.postcheckout.PostCheckoutPayment
import app.order.postcheckout.PostCheckoutSource
import app.order.postcheckout.feedback.FeedbackRequest
import app.order.postcheckout.feedback.FeedbackResponse
import app.order.postcheckout.feedback.PostCheckoutFeedbackContentSource
import app.order.postcheckout.feedback.PostCheckoutFeedbackReasonsSource
import app.order.repo.CancelOrderRepo
import app.order.repo.OrderBaseSource
import app.order.repo.OrdersHistoryInfoModel
import app.order.repo.PaymentsWithCards
import app.order.repo.ProceedOrderRepo
import app.promo2.PromoType
import delivery.model.PickupPoint
import delivery.model.DeliveryPaymentsRequestRepo
import ru.sylalio.lanmenix.core.network.order.dto.pickup.PickupPaymentsRequestApi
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
    /**
     * A plain property rather than a suspend call, so it can be read outside a coroutine; writing
     * goes through the separate setLastSyncDate method.
     */
    val lastSyncDate: Date

    /**
     * Wraps its answer in ResultData, while updateOrderStatus and cancelOrder use kotlin Result;
     * callers must unwrap whichever type the method declares.
     */
    suspend fun getOrderById(id: Int): ResultData<PaymentUrlForOrder>

    suspend fun submitOrder(order: OrderHistoryRecord)

    suspend fun updateOrderStatus(id: Int, paymentType: PaymentType): Result<Unit>

    /**
     * Always yields a list, possibly empty, whereas getOrderHistory below may return null, so only
     * the latter needs a null check.
     */
    suspend fun getOrders(params: PaginationSortAndFilterParams, refresh: Boolean): List<OrderHistoryRecord>

    suspend fun getOrderHistory(params: PaginationSortAndFilterParams, fromNetwork: Boolean): Collection<OrderHistoryRecord>?

    suspend fun cancelOrder(cancel: CancelOrderRepo): Result<Unit>

    suspend fun rateOrder(orderId: Int, rating: String, comment: String): ResultData<OrderHistoryRecord>

    suspend fun getPendingOrders(): Date?

    fun getOrderActiveCount(): Int

    fun getPromoCodes(): Set<String>

    /** Drops the promo codes entered for the order (once it is placed). */
    fun clearPromoCodes()

    fun setLastSyncDate(date: Date)

    /**
     * Reasons come grouped in a map from a String key to a list of ReasonsRepo, so one key can
     * hold several reasons.
     */
    suspend fun getCancelReasons(): Map<String, List<ReasonsRepo>>

    fun isOrderEditable(id: Int): Boolean

    suspend fun getOrderSummary(): OrderHistoryRecord?

    suspend fun fetchActiveOrders(coroutine: Boolean, useTimeout: Boolean): Int?

    suspend fun deleteOrder(id: Int)

    fun cancelRequests()

    suspend fun getOrderTracking(id: Int): ResultData<OrderHistoryRecord>

    suspend fun getOrderDeliveryInfo(): Result<PostCheckoutFeedbackReasonsSource>

    /**
     * Star-projected HashMap parameters here and in setPromoCodesDefault accept a map with any key
     * and value types, so the compiler checks nothing about their entries.
     */
    fun setOrderFlags(data: HashMap<*, *>)

    /** Stores [data] as the order cache (its promo codes; the cart's DiscountProvider writes it back without "discount"). */
    fun setPromoCodesDefault(data: HashMap<*, *>)

    suspend fun getOrderTotals(): OrderHistoryRecord?

    suspend fun submitOrderFeedback(feedback: OrderFeedbackApi): ResultData<Unit>

    suspend fun updateOrderDetails(feedback: CheckoutFeedback): ResultData<Unit>

    /**
     * Returns Long while setOrderLimit takes Int; the PreferencesClient extension of the same name
     * accepts any Number and stores it as Long, so an Int passes through unchanged.
     */
    fun getOrderLimit(): Long

    fun setOrderLimit(limit: Int)

    /** How many orders were placed from this device (the checkout counts them for first-order analytics). */
    fun getOrderStats(): OrderStats

    fun saveOrderStats(stats: OrderStats)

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

    /**
     * Takes three Boolean flags besides the id; success pairs the order record with a PickupPoint,
     * so callers get both from one ResultData.
     */
    suspend fun getOrderHistoryById(
        id: Int,
        withItems: Boolean,
        withPayment: Boolean,
        withDelivery: Boolean
    ): ResultData<Pair<OrderHistoryRecord, PickupPoint>>

    suspend fun getOrderStatus(id: Int?): ResultData<BanksInfoSource>

    fun saveOrderState(info: OrdersHistoryInfoModel)

    fun getOrderState(): OrdersHistoryInfoModel

    suspend fun changeOrderAddress(orderId: Int, paymentType: String): Result<PostCheckoutPayment>

    suspend fun sendPostCheckoutFeedback(feedback: FeedbackRequest): Result<FeedbackResponse>

    suspend fun sendOrderFeedback(feedback: PickupPaymentsRequestApi): ResultData<PaymentsWithCards>

    suspend fun getOrderHistoryCount(): List<OrderHistoryRecord>

    suspend fun getOrderPayment(id: Int): Result<ProceedOrderRepo>

    suspend fun getOrderStatusList(): Result<PostCheckoutFeedbackContentSource>

    suspend fun getOrderByTimestamp(timestamp: Long): Result<PostCheckoutSource>

    suspend fun getOrderCount(operationDate: Int): Result<PostCheckoutPayment>

    suspend fun placeOrder(orderSource: OrderBaseSource): ResultData<ProceedOrderRepo>

    /**
     * Typed as Int-keyed, yet getOrderPrograms below views it as an untyped Map and keeps only
     * entries whose key and value are both Strings; e.g. a cache holding "discount" -> "ABC" and 5
     * -> a pair yields just {"discount" -> "ABC"}, and an empty cache yields an empty map.
     */
    fun getOrderCache(): HashMap<Int, Pair<OrderInfo, Long?>>

    /**
     * The order cache's program -> code entries (the promo-code screen stores the code under
     * "discount"), as the order summary sends them to the cart as loyalty programs.
     */
    fun getOrderPrograms(): Map<String, String> = (getOrderCache() as Map<*, *>).entries
        .mapNotNull { (program, code) -> if (program is String && code is String) program to code else null }
        .toMap()

    /**
     * Takes the same map type that getOrderCache returns, together with a PromoType.
     */
    fun setOrderStatusFilter(data: HashMap<Int, Pair<OrderInfo, Long?>>, promoCodeReferral: PromoType)

    suspend fun getOrdersByFilter(paymentOrderFilterRepo: DeliveryPaymentsRequestRepo?): ResultData<PaymentsWithCards>

    suspend fun getOrdersByPaymentState(force: Boolean): List<OrderHistoryRecord>
}
