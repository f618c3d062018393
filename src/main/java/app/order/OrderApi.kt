/*
 * Declares the order endpoints as suspend calls that each wrap their answer in a Result, so a
 * caller checks for success or failure instead of catching exceptions. OrderApiClient implements
 * them over HTTP. Reads go out as GET. Placing, cancelling, feedback and payment changes send a
 * body or query parameters. Several method names differ from what the call actually fetches, so
 * check the client's path for a method before reusing it.
 */
package app.order

import ru.sylalio.lanmenix.core.network.order.dto.PickupInfoApi
import ru.sylalio.lanmenix.core.network.dto.order.pickup.PickupPointsRequestApi
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.core.network.delivery.dto.payment.PaymentsResponseApi
import ru.sylalio.lanmenix.core.network.dto.order.payment.PaymentUrlResponse
import ru.sylalio.lanmenix.core.network.order.dto.CancelOrderApi
import ru.sylalio.lanmenix.core.network.order.dto.OrderCompletedDateApi
import ru.sylalio.lanmenix.core.network.order.dto.OrderHistoriesApi
import ru.sylalio.lanmenix.core.network.order.dto.OrderHistoryApi
import ru.sylalio.lanmenix.core.network.order.dto.OrderPaymentStatusApi
import ru.sylalio.lanmenix.core.network.order.dto.OrderResponseApi
import ru.sylalio.lanmenix.core.network.order.dto.OrdersHistoryActiveCountApi
import ru.sylalio.lanmenix.core.network.order.dto.OrdersHistoryInfoApi
import ru.sylalio.lanmenix.core.network.order.dto.ReasonsApi
import ru.sylalio.lanmenix.core.network.order.dto.banks.BanksInfoApi
import ru.sylalio.lanmenix.core.network.dto.order.evaluate.FeedbackReasonsApi
import ru.sylalio.lanmenix.core.network.order.dto.evaluate.OrderFeedbackApi
import ru.sylalio.lanmenix.core.network.order.dto.evaluate.OrderTipsLinkApi
import ru.sylalio.lanmenix.core.network.order.dto.feedback.CheckoutFeedbackApi
import ru.sylalio.lanmenix.core.network.order.dto.parent.OrderBaseApi
import ru.sylalio.lanmenix.core.network.order.dto.payment.ChangePaymentTypeRequestApi
import ru.sylalio.lanmenix.core.network.order.dto.pickup.PickupPaymentsRequestApi
import ru.sylalio.lanmenix.core.network.order.dto.pickup.PickupPointApi
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.ChangePaymentTypeRequest
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.PostCheckoutApi
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.PostCheckoutPaymentApi
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.feedback.PostCheckoutFeedbackContentApi
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.feedback.PostCheckoutFeedbackReasonsApi
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.feedback.PostCheckoutFeedbackRequestApi
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.feedback.PostCheckoutFeedbackResponseApi

/**
 * The order API of the app's server: placing an order, the order history and its summary, one order,
 * its payment and payment type, cancelling, rating (reasons, feedback), the post-checkout page and feedback, and the
 * pickup points (all, or by id).
 */
interface OrderApi {
    /**
     * Fetches one page of the history. The client sends offset, limit, sort, order and every
     * filter value as query parameters, then unwraps the list from the response envelope.
     */
    suspend fun getOrderHistoryPage(params: PaginationSortAndFilterParams): Result<List<OrderHistoryApi>>

    /**
     * The key becomes a path segment of the orders endpoint. The answer is the same envelope as
     * the paged call, unwrapped to its list.
     */
    suspend fun getOrderHistoryByKey(key: String): Result<List<OrderHistoryApi>>

    suspend fun getFeedbackReasons(): Result<FeedbackReasonsApi>

    suspend fun sendFeedback(feedback: OrderFeedbackApi): Result<Unit>

    /**
     * Returns the order's tips link, read from its tips endpoint, whatever the method name says.
     */
    suspend fun getOrderReceipt(orderId: Int): Result<OrderTipsLinkApi>

    suspend fun makeOrder(order: OrderBaseApi): Result<OrderResponseApi>

    suspend fun getOrder(id: Int): Result<OrderResponseApi>

    /**
     * Returns the order's payment page URL, read from its payment-url endpoint.
     */
    suspend fun getOrderShipment(id: Int): Result<PaymentUrlResponse>

    /**
     * Returns the SBP banks. The id is optional; when given, it only adds an order_id parameter to
     * the request.
     */
    suspend fun getOrderStatus(id: Int?): Result<BanksInfoApi>

    /**
     * The two overloads are chosen by request type. This one changes the payment type of an order
     * and returns only success or failure.
     */
    suspend fun changePaymentType(id: Int, request: ChangePaymentTypeRequestApi): Result<Unit>

    /**
     * This overload goes through the post-checkout payment endpoint and returns the new payment
     * data for the pay SDK.
     */
    suspend fun changePaymentType(id: Int, request: ChangePaymentTypeRequest): Result<PostCheckoutPaymentApi>

    suspend fun cancelOrder(request: CancelOrderApi): Result<Unit>

    /**
     * Rating and comment travel as query parameters. The answer is the history envelope, not
     * unwrapped.
     */
    suspend fun rateOrder(orderId: Int, rating: String, comment: String): Result<OrderHistoriesApi>

    suspend fun fetchCompletedDate(): Result<OrderCompletedDateApi>

    /**
     * Cancellation reasons, grouped under string keys.
     */
    suspend fun getReasons(): Result<Map<String, List<ReasonsApi>>>

    suspend fun getActiveOrdersCount(): Result<OrdersHistoryActiveCountApi>

    suspend fun getOrdersHistoryInfo(): Result<OrdersHistoryInfoApi>

    suspend fun getPaymentStatus(orderId: Int): Result<OrderPaymentStatusApi>

    suspend fun postCheckoutFeedback(request: PostCheckoutFeedbackRequestApi): Result<PostCheckoutFeedbackResponseApi>

    suspend fun getPostCheckoutFeedbackReasons(): Result<PostCheckoutFeedbackReasonsApi>

    suspend fun getPostCheckoutFeedbackContent(): Result<PostCheckoutFeedbackContentApi>

    suspend fun getPostCheckout(timestamp: Long): Result<PostCheckoutApi>

    suspend fun getPostCheckoutPayment(operationDate: Int): Result<PostCheckoutPaymentApi>

    suspend fun checkoutFeedback(feedback: CheckoutFeedbackApi): Result<Unit>

    suspend fun getPickupPayments(request: PickupPaymentsRequestApi): Result<PaymentsResponseApi>

    /**
     * The ids string is sent unchanged as one ids parameter, so the caller formats the list.
     */
    suspend fun fetchPickupPoints(ids: String): Result<List<PickupPointApi>>

    /**
     * Same endpoint as fetchPickupPoints, without the ids parameter.
     */
    suspend fun fetchAllPickupPoints(): Result<List<PickupPointApi>>

    /** Which pickup points have the cart's items (available, to order, missing), for the city. */
    suspend fun getPickupPoints(request: PickupPointsRequestApi): Result<List<PickupInfoApi>>
}
