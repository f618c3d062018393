/*
 * Implements every OrderApi call through two private helpers. call builds one request on the
 * shared client, copies the configured headers, lets the caller add parameters or a body, and
 * deserializes the answer. send is call with a JSON body. Both are inline with reified types, so
 * the response and body types reach ktor's serializer at each call site. Any exception from the
 * request or from reading the body comes back as a failed Result instead of being thrown.
 */
package app.order

import ru.sylalio.lanmenix.core.network.order.dto.PickupInfoApi
import ru.sylalio.lanmenix.core.network.dto.order.pickup.PickupPointsRequestApi
import app.network.NetworkConfig
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import io.ktor.http.ContentType
import io.ktor.http.contentType
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.core.network.delivery.dto.payment.PaymentsResponseApi
import ru.sylalio.lanmenix.core.network.dto.order.payment.PaymentUrlResponse
import ru.sylalio.lanmenix.core.network.order.dto.CancelOrderApi
import ru.sylalio.lanmenix.core.network.order.dto.OrderCompletedDateApi
import ru.sylalio.lanmenix.core.network.order.dto.OrderPaymentStatusApi
import ru.sylalio.lanmenix.core.network.order.dto.OrderResponseApi
import ru.sylalio.lanmenix.core.network.order.dto.OrdersHistoryActiveCountApi
import ru.sylalio.lanmenix.core.network.order.dto.OrdersHistoryInfoApi
import ru.sylalio.lanmenix.core.network.order.dto.ReasonsApi
import ru.sylalio.lanmenix.core.network.order.dto.banks.BanksInfoApi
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
import ru.sylalio.lanmenix.core.network.order.dto.OrderHistoriesApi
import ru.sylalio.lanmenix.core.network.order.dto.OrderHistoryApi
import ru.sylalio.lanmenix.core.network.dto.order.evaluate.FeedbackReasonsApi
import ru.sylalio.lanmenix.core.network.order.dto.evaluate.OrderFeedbackApi
import ru.sylalio.lanmenix.core.network.order.dto.evaluate.OrderTipsLinkApi

/** [OrderApi] over the app's HTTP client: the base URL and the user headers come from [NetworkConfig]. */
class OrderApiClient(
    private val networkConfig: NetworkConfig
) : OrderApi {

    /**
     * Defaults to GET with no extra setup, so a plain read is just call(path), with the return
     * type inferred from the override.
     */
    private suspend inline fun <reified T> call(
        path: String,
        httpMethod: HttpMethod = HttpMethod.Get,
        crossinline block: HttpRequestBuilder.() -> Unit = {},
    ): Result<T> = runCatching {
        // runCatching wraps both the request and the body read, so a deserialization error fails
        // the Result just as a network error does.
        networkConfig.httpClient.request(path) {
            method = httpMethod
            // Configured headers go on before the caller's block runs. ktor's header appends, so a
            // block that sets the same name adds a second value instead of replacing it.
            networkConfig.headers.forEach { (key, value) -> header(key, value) }
            // The caller's block runs last, after the method and headers are set, so it can add
            // parameters or set a body.
            block()
        }.body<T>()
    }

    /**
     * A failed request passes through map unchanged; only a success is unwrapped to its data list.
     */
    override suspend fun getOrderHistoryPage(params: PaginationSortAndFilterParams): Result<List<OrderHistoryApi>> =
        call<OrderHistoriesApi>("api/v4/orders") {
            // ktor's parameter adds nothing for a null value, so an unset paging or sort field is
            // left out of the query.
            parameter("offset", params.offset)
            parameter("limit", params.limit)
            parameter("sort", params.sort)
            parameter("order", params.order)
            // Each filter value becomes its own parameter under the filter's key. For example,
            // filters {"status": ["a", "b"]} give status=a&status=b.
            params.filters.forEach { (key, values) -> values.forEach { parameter(key, it) } }
        }.map { it.data }

    override suspend fun getOrderHistoryByKey(key: String): Result<List<OrderHistoryApi>> =
        call<OrderHistoriesApi>("api/v4/orders/$key").map { it.data }

    override suspend fun getFeedbackReasons(): Result<FeedbackReasonsApi> = call("api/v4/orders/feedback/reasons")

    override suspend fun sendFeedback(feedback: OrderFeedbackApi): Result<Unit> =
        call<Unit>("api/v4/orders/feedback", HttpMethod.Post) { setBody(feedback) }

    override suspend fun getOrderReceipt(orderId: Int): Result<OrderTipsLinkApi> = call("api/v4/orders/$orderId/tips")

    /**
     * Marks the body as JSON before setting it. B is reified, so the serializer gets the body's
     * declared type. The method defaults to POST; callers pass PUT where needed.
     */
    private suspend inline fun <reified T, reified B : Any> send(path: String, body: B, httpMethod: HttpMethod = HttpMethod.Post): Result<T> =
        call(path, httpMethod) { contentType(ContentType.Application.Json); setBody(body) }

    /**
     * Places the order by POSTing it as JSON and reads the order response back.
     */
    override suspend fun makeOrder(order: OrderBaseApi): Result<OrderResponseApi> = send("api/v4/order", order)

    override suspend fun getOrder(id: Int): Result<OrderResponseApi> = call("api/v4/order/$id")

    override suspend fun getOrderShipment(id: Int): Result<PaymentUrlResponse> = call("api/v4/order/$id/payment-url")

    /**
     * The order_id parameter is added only when id is not null. With null, the same endpoint is
     * asked for the banks without an order.
     */
    override suspend fun getOrderStatus(id: Int?): Result<BanksInfoApi> = call("api/v4/order/sbp/banks") { id?.let { parameter("order_id", it) } }

    /**
     * PUT with the JSON request. The Unit result carries only success or failure.
     */
    override suspend fun changePaymentType(id: Int, request: ChangePaymentTypeRequestApi): Result<Unit> =
        send("api/v4/orders/$id/payment-type", request, HttpMethod.Put)

    /**
     * POST to the post-checkout payment endpoint with the same id in the path, returning the new
     * payment data.
     */
    override suspend fun changePaymentType(id: Int, request: ChangePaymentTypeRequest): Result<PostCheckoutPaymentApi> =
        send("api/v4/post-checkout/$id/payment", request)

    override suspend fun cancelOrder(request: CancelOrderApi): Result<Unit> = send("api/v4/orders/cancel", request)

    /**
     * POST without a body: rating and comment go in the query string.
     */
    override suspend fun rateOrder(orderId: Int, rating: String, comment: String): Result<OrderHistoriesApi> =
        call("api/v4/orders/$orderId/rate", HttpMethod.Post) { parameter("rating", rating); parameter("comment", comment) }

    override suspend fun fetchCompletedDate(): Result<OrderCompletedDateApi> = call("api/v4/orders/last-update")

    /**
     * Deserializes the answer straight into a map of reason lists.
     */
    override suspend fun getReasons(): Result<Map<String, List<ReasonsApi>>> = call("api/v4/orders/cancel/reasons")

    override suspend fun getActiveOrdersCount(): Result<OrdersHistoryActiveCountApi> = call("api/v4/orders/active-count")

    override suspend fun getOrdersHistoryInfo(): Result<OrdersHistoryInfoApi> = call("api/v4/orders/info")

    override suspend fun getPaymentStatus(orderId: Int): Result<OrderPaymentStatusApi> = call("api/v4/order/$orderId/payment-status")

    override suspend fun postCheckoutFeedback(request: PostCheckoutFeedbackRequestApi): Result<PostCheckoutFeedbackResponseApi> =
        send("api/v4/post-checkout/feedback", request)

    override suspend fun getPostCheckoutFeedbackReasons(): Result<PostCheckoutFeedbackReasonsApi> = call("api/v4/post-checkout/feedback/reasons")

    override suspend fun getPostCheckoutFeedbackContent(): Result<PostCheckoutFeedbackContentApi> = call("api/v4/post-checkout/feedback/content")

    /**
     * The timestamp goes as a query parameter, not into the path.
     */
    override suspend fun getPostCheckout(timestamp: Long): Result<PostCheckoutApi> = call("api/v4/post-checkout") { parameter("timestamp", timestamp) }

    override suspend fun getPostCheckoutPayment(operationDate: Int): Result<PostCheckoutPaymentApi> = call("api/v4/post-checkout/$operationDate/payment")

    override suspend fun checkoutFeedback(feedback: CheckoutFeedbackApi): Result<Unit> = send("api/v4/checkout/feedback", feedback)

    override suspend fun getPickupPayments(request: PickupPaymentsRequestApi): Result<PaymentsResponseApi> =
        send("api/v4/pickup/payments", request)

    /**
     * ids is passed as given. fetchAllPickupPoints calls the same endpoint without it.
     */
    override suspend fun fetchPickupPoints(ids: String): Result<List<PickupPointApi>> =
        call("api/v4/pickup-points") { parameter("ids", ids) }

    override suspend fun fetchAllPickupPoints(): Result<List<PickupPointApi>> = call("api/v4/pickup-points")

    // Our own path: no code of the app names the pickup-availability request's.
    override suspend fun getPickupPoints(request: PickupPointsRequestApi): Result<List<PickupInfoApi>> =
        send("api/v4/pickup/availability", request)
}
