package app.order

import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.core.network.order.dto.OrderHistoryApi
import ru.sylalio.lanmenix.core.network.order.dto.evaluate.FeedbackReasonsApi
import ru.sylalio.lanmenix.core.network.order.dto.evaluate.OrderFeedbackApi
import ru.sylalio.lanmenix.core.network.order.dto.evaluate.OrderTipsLinkApi

/** The order API of the app's server: order history, order rating (reasons, feedback) and the courier tips link. */
interface OrderApi {
    suspend fun getOrderHistoryPage(params: PaginationSortAndFilterParams): Result<List<OrderHistoryApi>>

    suspend fun getOrderHistoryByKey(key: String): Result<List<OrderHistoryApi>>

    suspend fun getFeedbackReasons(): Result<FeedbackReasonsApi>

    suspend fun sendFeedback(feedback: OrderFeedbackApi): Result<Unit>

    suspend fun getOrderReceipt(orderId: Int): Result<OrderTipsLinkApi>
}
