package app.checkout2

import cache.CacheConfig
import app.config.RemoteConfig
import app.coroutine.ApiClientImpl
import order.db.model.FullOrderHistoryDbModel
import feedback.PostCheckoutFeedbackContentSource
import app.flow3.DiscountRules
import flow.JobRegistry
import app.orders.history.OrderHistoryRecord
import jobs.attachJob
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function2
import kotlin.reflect.typeOf
import kotlinx.coroutines.launch
import app.order.repo2.LocalPaymentSource
import logging.Logger
import network.NetworkClient
import app.order.OrderApi
import app.pickuppoints.cache.ListCache
import postcheckout.PostCheckoutPayment
import postcheckout.PostCheckoutSource
import app.prefs.PreferencesClient
import app.order.repo.CheckoutFeedback
import app.order.repo.OrderBaseSource
import app.order.repo.RecipientModel
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.toResultData
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Loading
import ru.sylalio.lanmenix.core.network.order.dto.evaluate.OrderFeedbackApi
import ru.sylalio.lanmenix.core.network.order.dto.feedback.CheckoutFeedbackApi
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.PostCheckoutApi
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.PostCheckoutPaymentApi
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.feedback.PostCheckoutFeedbackContentApi

class OrderHistoryRepository(
    private val delegate: DiscountRules,
    private val api: OrderApi,
    private val localStore: NetworkClient,
    private val dbClient: LocalPaymentSource,
    private val cacheApi: PreferencesClient,
    private val analytics: Logger,
    private val appCoroutineScope: ApiClientImpl,
    private val mapperStrategy: MapperStrategy,
    private val eventSink: RemoteConfig,
    private val bankCardApi: CacheConfig,
    private val analyticsApi: ListCache,
    private var activeJob: JobRegistry,
    private val dbLazy: Lazy<LocalPaymentSource>
) : OrderRepository, DiscountRules {

    override suspend fun getOrderStatusList() =
        api.getPostCheckoutFeedbackContent().mapCatching {
            (mapperStrategy.mapApi<PostCheckoutFeedbackContentApi, PostCheckoutFeedbackContentSource>(it) as PostCheckoutFeedbackContentSource)
        }

    override suspend fun getOrderByTimestamp(timestamp: Long): Result<PostCheckoutSource> =
        api.getPostCheckout(timestamp).mapCatching {
            (mapperStrategy.mapApi<PostCheckoutApi, PostCheckoutSource>(it) as PostCheckoutSource)
        }

    override suspend fun getOrderCount(
        operationDate: Int
    ): Result<PostCheckoutPayment> =
        api.getPostCheckoutPayment(operationDate).mapCatching {
            (mapperStrategy.mapApi<
                    PostCheckoutPaymentApi,
                    PostCheckoutPayment>(it) as PostCheckoutPayment)
        }

    override suspend fun submitOrderFeedback(feedback: OrderFeedbackApi): Result<Unit> {
        val res = api.sendFeedback(feedback)
        if (res.isSuccess) {
            // Runs only after the feedback was accepted; its own result is ignored and does not
            // change what this method returns.
            getOrderItems(feedback.orderId)
        }
        // Returns the send result even when the follow-up call above fails.
        return res.toResultData()
    }

    override suspend fun updateOrderDetails(feedback: CheckoutFeedback): Result<Unit> {
        val res = api.checkoutFeedback(
            mapperStrategy.mapSource<CheckoutFeedback, CheckoutFeedbackApi>(feedback)
        )
        return res.toResultData()
    }

    override suspend fun placeOrder(orderSource: OrderBaseSource): Any? {
        val tag = "TAG_MAKE_ORDER"
        // Stays Failure if the launched job ends without assigning, for example when it is
        // cancelled before executePlaceOrder returns.
        var result: Any? = Failure()
        // An order placement already running under this tag is reported as loading
        if (activeJob.contains(tag)) {
            return Loading
        }
        val launchJob = appCoroutineScope.launch {
            result = executePlaceOrder(orderSource)
        }
        attachJob(launchJob, activeJob, tag)
        // Suspends until the launched placement finishes; the tag stays registered for that whole
        // time, so concurrent callers get Loading.
        launchJob.join()
        // Removed only after join, so a new placement under the same tag can start once this one
        // is done.
        activeJob.remove(tag)
        return result
    }

    /**
     * Tag-based execution is passed straight to the delegate and does not use the registry used by
     * placeOrder.
     */
    override suspend fun runTagged(tag: String, flag: Boolean, block: Function2<*, *, *>): Any? {
        return delegate.runTagged(tag, flag, block)
    }

    override fun setLogTag(tag: String) {
        delegate.setLogTag(tag)
    }

    /**
     * Coroutines started from this repository share the delegate's context.
     */
    override val coroutineContext: CoroutineContext
        get() = delegate.coroutineContext

    // Returns the stored value and resets it to zero
    override fun getOrderLimit(): Long {
        val available = cacheApi.getOrderLimit()
        // Reading consumes the limit: a second call right after returns 0 until something stores a
        // new value.
        cacheApi.setOrderLimit(0L)
        return available
    }

    override fun getOrderSortType(): RecipientModel {
        val default = RecipientModel()
        // On a missing entry a default RecipientModel is written back, so later reads find a
        // stored value instead of rebuilding it.
        return (cacheApi.readValue("another_recipient", typeOf<RecipientModel>(), false) ?: run {
            cacheApi.writeValue(default, "another_recipient", typeOf<RecipientModel>(), false)
            default
        }) as RecipientModel
    }

    override suspend fun getOrderPreview(): OrderHistoryRecord? {
        // Null when there is no stored full order; the mapper runs only on a present row.
        return  (dbClient.getFullOrder()?.let {
            mapperStrategy.mapDb<FullOrderHistoryDbModel, OrderHistoryRecord>(
                it
            ) as OrderHistoryRecord
        })
    }

    companion object {

    }
}
