package app.order

import app.network.NetworkConfig
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.core.network.order.dto.OrderHistoriesApi
import ru.sylalio.lanmenix.core.network.order.dto.OrderHistoryApi
import ru.sylalio.lanmenix.core.network.order.dto.evaluate.FeedbackReasonsApi
import ru.sylalio.lanmenix.core.network.order.dto.evaluate.OrderFeedbackApi
import ru.sylalio.lanmenix.core.network.order.dto.evaluate.OrderTipsLinkApi

/** [OrderApi] over the app's HTTP client: the base URL and the user headers come from [NetworkConfig]. */
class OrderApiClient(
    private val networkConfig: NetworkConfig
) : OrderApi {

    private suspend inline fun <reified T> call(
        path: String,
        httpMethod: HttpMethod = HttpMethod.Get,
        crossinline block: HttpRequestBuilder.() -> Unit = {},
    ): Result<T> = runCatching {
        networkConfig.httpClient.request(path) {
            method = httpMethod
            networkConfig.headers.forEach { (key, value) -> header(key, value) }
            block()
        }.body<T>()
    }

    override suspend fun getOrderHistoryPage(params: PaginationSortAndFilterParams): Result<List<OrderHistoryApi>> =
        call<OrderHistoriesApi>("api/v4/orders") {
            parameter("offset", params.offset)
            parameter("limit", params.limit)
            parameter("sort", params.sort)
            parameter("order", params.order)
            params.filters.forEach { (key, values) -> values.forEach { parameter(key, it) } }
        }.map { it.data }

    override suspend fun getOrderHistoryByKey(key: String): Result<List<OrderHistoryApi>> =
        call<OrderHistoriesApi>("api/v4/orders/$key").map { it.data }

    override suspend fun getFeedbackReasons(): Result<FeedbackReasonsApi> = call("api/v4/orders/feedback/reasons")

    override suspend fun sendFeedback(feedback: OrderFeedbackApi): Result<Unit> =
        call<Unit>("api/v4/orders/feedback", HttpMethod.Post) { setBody(feedback) }

    override suspend fun getOrderReceipt(orderId: Int): Result<OrderTipsLinkApi> = call("api/v4/orders/$orderId/tips")
}
