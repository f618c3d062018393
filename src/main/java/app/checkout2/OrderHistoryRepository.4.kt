package app.checkout2

import analytics.AnalyticsApi
import bankcards.BankCardApi
import cache.OrdersHistoryCacheApi
import config.AppConfig
import database.OrderHistoryDbClient
import delivery.model.PickupPaymentsRequest
import events.EventSink
import feedback.FeedbackRequest
import feedback.FeedbackResponse
import app.flow3.DiscountRules
import app.orders.history.OrderHistoryRecord
import app.order.OrderApi
import postcheckout.PostCheckoutPayment
import app.order.repo.PaymentResponse
import app.order.repo.PaymentsWithCards
import app.order.repo.ReasonsRepo
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.network.delivery.dto.payment.PaymentResponseApi
import ru.sylalio.lanmenix.core.network.delivery.dto.savedcard.SavedCardApi
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.ChangePaymentTypeRequest
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.PostCheckoutPaymentApi
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.feedback.PostCheckoutFeedbackResponseApi
import ru.sylalio.lanmenix.core.data.model.SavedCardRepo
import tracking.AppAnalytics

class OrderHistoryRepository(
    appCoroutineScope: DiscountRules,
    private val api: OrderApi,
    private val dbClient: OrderHistoryDbClient,
    private val cacheApi: OrdersHistoryCacheApi,
    private val analyticsApi: AnalyticsApi,
    private val bankCardApi: BankCardApi,
    private val mapperStrategy: MapperStrategy,
    private val eventSink: EventSink,
    private val analytics: AppAnalytics,
    private val appConfig: AppConfig,
    private val dbLazy: Lazy<AppsDbApi>
) : OrderRepository, DiscountRules by appCoroutineScope {

    override suspend fun getCancelReasons(): Map<Int, List<ReasonsRepo>> {
        // Any request failure collapses to an empty map, so callers cannot tell an error from a
        // server with no reasons.
        return api.getReasons().getOrNull()
            ?.map { entry ->
                entry.key to entry.value.map {
                    ReasonsRepo(it.id, it.title)
                }
            }?.toMap() ?: emptyMap()
    }

    override suspend fun changeOrderAddress(
        orderId: Int,
        paymentType: String
    ): Result<PostCheckoutPayment> {
        // Создание запроса смены способа оплаты
        return api.changePaymentType(
            orderId,
            ChangePaymentTypeRequest(paymentType)
        )
            .mapCatching { mapperStrategy.map<PostCheckoutPaymentApi, PostCheckoutPayment>(it) }
    }

    override fun isOrderEditable(id: Int): Boolean {
        // Editability is judged only from cached order ids, with no network call; an id missing
        // from the cache counts as not editable.
        return cacheApi.ordersIds.any { it == id }
    }

    override suspend fun getOrderSummary(): OrderHistoryRecord? {
        // Returns null when the database holds no order.
        return dbClient.getFullOrder()?.let { mapperStrategy.map(it) }
    }

    override suspend fun fetchActiveOrders(
        coroutine: Boolean,
        useTimeout: Boolean
    ): Int? {
        // When the order limit feature is off this returns 0 without a network call and leaves the
        // stored limit untouched, so callers see "no active orders" rather than null.
        if (appConfig.isOrderLimitEnabled.not()) return 0
        // With useTimeout the delegated call is bounded to 30 seconds; otherwise 0 is passed as
        // the timeout.
        val timeout = if (useTimeout) {
            30_000L
        } else {
            0L
        }
        val activeOrders = runDelegated(
            tag = "TAG_GET_ORDER_ACTIVE_COUNT",
            coroutine = coroutine,
            timeoutMs = timeout
        ) {
            api.getActiveOrdersCount().getOrNull()?.count
        }
        // The order limit is updated only when a count was obtained; a failed or timed-out request
        // returns null and keeps the previous limit.
        activeOrders?.let {
            setOrderLimit(it)
            return it
        }
        return null
    }

    override suspend fun sendPostCheckoutFeedback(
        feedback: FeedbackRequest
    ): Result<FeedbackResponse> {
        return api.postCheckoutFeedback(
            request = mapperStrategy.dtoMap(feedback)
        ).mapCatching { mapperStrategy.map<PostCheckoutFeedbackResponseApi, FeedbackResponse>(it) }
    }

    override suspend fun sendOrderFeedback(
        feedback: PickupPaymentsRequest
    ) = api.getPickupPayments(mapperStrategy.dtoMap(feedback))
        .fold(
            onSuccess = {
                Success(
                    PaymentsWithCards(
                        it.payments.map { mapperStrategy.map<PaymentResponseApi, PaymentResponse>(it) },
                        it.cards.map { mapperStrategy.map<SavedCardApi, SavedCardRepo>(it) }
                    )
                )
            },
            onFailure = { Failure(it as? Exception) }
        )

    companion object
}
