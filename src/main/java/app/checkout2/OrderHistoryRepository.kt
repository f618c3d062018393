/*
 * Serves order history, order payments, feedback and order-related preferences by combining a
 * remote order API, a delivery client, a local order store and a preferences client behind one
 * repository. Network responses are turned by mapperStrategy into database models that are saved
 * locally, and database models are turned into repository records for callers, so most reads go
 * API to store to caller. Several methods check the local copy first and call the network only
 * when it is missing, stale or bypassed. getOrdersByPaymentState does a full sync that merges
 * remote orders with cached ones before storing them. Tagged jobs held by jobManager and activeJob
 * keep duplicate background work from overlapping, and preference keys hold small persistent
 * flags, caches and counters.
 */
package app.checkout2

import cache.CacheConfig
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.coroutine.ApiClientImpl
import address.repository.NetworkClient
import app.orders.history.OrderHistoryRecord
import app.flow3.DiscountRules
import app.mapper4.OrderHistoryDbMapper
import app.mapper4.OrderHistoryNetworkMapper
import jobs.JobHolder
import kotlinx.coroutines.flow.MutableStateFlow
import logging.Logger
import order.db.model.FullOrderHistoryDbModel
import app.order.OrderApi
import app.pickuppoints.cache.ListCache
import app.prefs.PreferencesClient
import app.prefs.getObject
import app.prefs.putObject
import ordermodel.OrderStats
import app.order.repo2.LocalPaymentSource
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.core.network.delivery.dto.payment.PaymentTypeApi
import ru.sylalio.lanmenix.core.network.order.dto.OrderHistoryApi
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import session.OfferRepoRecord
import app.order.repo.PaymentType
import app.order.repo.PaymentUrlForOrder
import app.order.banks.BanksInfoSource
import ru.sylalio.lanmenix.core.common.model.DbModel
import delivery.model.PickupPoint
import kotlinx.coroutines.CoroutineScope
import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapper
import ru.sylalio.lanmenix.core.data.mapper.toResultData
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.network.order.dto.banks.BanksInfoApi
import ru.sylalio.lanmenix.core.network.order.dto.payment.ChangePaymentTypeRequestApi
import ru.sylalio.lanmenix.core.network.dto.order.payment.PaymentUrlResponse
import java.util.Date
import app.order.repo.CancelOrderRepo
import app.order.repo.OrdersHistoryInfoModel
import app.orders.info.setOrdersHistoryInfo
import app.obmedor.retryCatching
import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapper
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.order.dto.CancelOrderApi
import ru.sylalio.lanmenix.core.network.order.dto.OrderHistoriesApi
import ru.sylalio.lanmenix.core.network.order.dto.pickup.PickupPaymentsRequestApi as PickupPaymentsRequest
import app.order.postcheckout.feedback.FeedbackRequest
import app.order.postcheckout.feedback.FeedbackResponse
import app.order.postcheckout.PostCheckoutPayment
import app.order.repo.PaymentResponse
import app.order.repo.PaymentsWithCards
import app.order.repo.ReasonsRepo
import ru.sylalio.lanmenix.core.network.delivery.dto.payment.PaymentResponseApi
import ru.sylalio.lanmenix.core.network.delivery.dto.savedcard.SavedCardApi
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.ChangePaymentTypeRequest
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.PostCheckoutPaymentApi
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.feedback.PostCheckoutFeedbackResponseApi
import ru.sylalio.lanmenix.core.data.model.SavedCardRepo
import order.db.model.FullOrderHistoryDbModel as OrderEntity
import ru.sylalio.lanmenix.core.data.model.order.feedback.FeedbackReasons
import app.order.repo.ProceedOrderRepo as OrderResponse
import app.orders.validation.isCacheValid
import ru.sylalio.lanmenix.core.network.order.dto.OrderResponseApi
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.feedback.PostCheckoutFeedbackReasonsApi
import app.order.postcheckout.feedback.PostCheckoutFeedbackContentSource
import app.order.postcheckout.feedback.PostCheckoutFeedbackReasonsSource
import jobs.attachJob
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function2
import kotlin.reflect.typeOf
import kotlinx.coroutines.launch
import app.order.postcheckout.PostCheckoutSource
import app.order.repo.CheckoutFeedback
import app.order.repo.OrderBaseSource
import ru.sylalio.lanmenix.core.network.order.dto.parent.OrderBaseApi
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.feedback.PostCheckoutFeedbackRequestApi
import app.order.repo.RecipientModel
import ru.sylalio.lanmenix.core.data.model.common.Loading
import ru.sylalio.lanmenix.core.network.order.dto.evaluate.OrderFeedbackApi
import ru.sylalio.lanmenix.core.network.order.dto.feedback.CheckoutFeedbackApi
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.PostCheckoutApi
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.feedback.PostCheckoutFeedbackContentApi
import org.koin.generated.DefaultKy.AuthSession
import app.obmedor.DateUtils2 as DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import order.db.model.StatusExtendedDbModel as OrderStatusDbModel
import app.orders.history.OrderHistoryRecord as OrderHistory
import app.orders.history.OrderStatusInfo as OrderStatus
import orderpolicy.OrderHistoryPolicy
import app.order.repo.OrdersHistoryInfoModel as OrdersHistoryInfoRepo
import ru.sylalio.lanmenix.core.network.order.dto.OrderPaymentStatus
import ru.sylalio.lanmenix.core.network.order.dto.OrdersHistoryInfoApi
import delivery.model.DeliveryPaymentsRequestRepo
import kotlinx.coroutines.delay
import app.order.model.OrderInfo as OrderInfoApiModel
import app.promo2.PromoType
import retry.retryIO
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryOrderPaymentsRequestApi
import ru.sylalio.lanmenix.core.network.dto.order.evaluate.FeedbackReasonsApi
import app.orders.info.getOrdersHistoryInfo
import app.orders.info.setPromoCodeReferral

/**
 * Implements OrderRepository and also exposes every DiscountRules member by forwarding to
 * jobManager, so unqualified calls such as awaitDeferred in this class run on the same jobManager
 * instance as the explicit jobManager calls. All network, storage and mapping work goes through
 * the injected clients, and the only mutable state held here is activeJob, the lazily created flow
 * cache and authSession.
 */
@Suppress("LongParameterList")
internal class OrderHistoryRepository(
    private val orderNetworkClient: OrderApi,
    private val deliveryNetworkClient: NetworkClient,
    private val dbClient: LocalPaymentSource,
    private val prefsClient: PreferencesClient,
    private val logger: Logger,
    private val appCoroutineScope: ApiClientImpl,
    private val mapperStrategy: MapperStrategy,
    private val repoFirebase: RemoteConfig,
    private val cacheConfig: CacheConfig,
    private val pickupPointsDataSource: ListCache,
    private val userSettingsProvider: OfferRepoRecord,
    private val jobManager: DiscountRules
) : OrderRepository, DiscountRules by jobManager {

    /**
     * A failed page request gives an empty list rather than an error, and nothing is saved in that
     * case. On success the raw DTOs are first stored as database rows with the false flag, and the
     * same DTOs are then mapped to records, so the caller's list keeps the server order.
     */
    private suspend fun loadOrderHistoryInternal(params: PaginationSortAndFilterParams): List<OrderHistoryRecord> =
        orderNetworkClient.getOrderHistoryPage(params).getOrNull()?.also { orderHistoryListItemApi ->
            dbClient.save(orderHistoryListItemApi.map {
                // The DTO is converted straight to the database model without merging into any
                // existing local row.
                mapperStrategy.mapDb<OrderHistoryApi, FullOrderHistoryDbModel>(it)
            }, false)
        }?.map { historyListItemApi ->
            mapperStrategy.map<OrderHistoryRecord, OrderHistoryApi>(historyListItemApi)
        } ?: emptyList()

    // The stored order is used unless ignored; otherwise it is loaded from the API.
    // The result is stored when there was no stored order or an update is forced.
    private suspend fun loadOrderCached(
        paramName: Int,
        ignoreCache: Boolean,
        forceUpdate: Boolean,
        shouldUseCache: Boolean
    ): FullOrderHistoryDbModel? {
        // The mapper is fetched once here so loadOrdersFromApi can merge a fresh DTO into the
        // cached row via mapDbWithContext.
        val out = mapperStrategy.getModelMapper<OrderHistoryApi, FullOrderHistoryDbModel, OrderHistoryDbMapper>()

        // When shouldUseCache is false the lookup result is dropped, so the order counts as not
        // cached. It is then always fetched from the network, and the result is always saved.
        val dbModel = dbClient.getById(paramName)
            .takeIf { shouldUseCache }

        // Example: a cached row with ignoreCache false is returned as is and saved again only if
        // forceUpdate is true. With ignoreCache true the API result is used even though a cached
        // row exists.
        return (dbModel.takeIf {
            !ignoreCache
        } ?: loadOrdersFromApi(paramName, out, dbModel))?.also {
            // A null result from the network skips the save because of the safe call above, so a
            // failed load never overwrites or deletes the stored row.
            if (dbModel == null || forceUpdate != false)
                dbClient.save(listOf(it), false)
        }
    }

    /**
     * Returns the first mapped order or null. An empty response, a failed Result turned into an
     * exception by getOrThrow, or a mapping exception all end up as null.
     */
    private suspend fun loadOrdersFromApi(
        orderId: Int,
        mapper: OrderHistoryDbMapper,
        cachedOrder: FullOrderHistoryDbModel?
    ) = try {
        // The API lookup takes the order id as a string key and may return several DTOs. Each is
        // merged with the cached row so fields only kept locally can be carried over.
        orderNetworkClient.getOrderHistoryByKey(
            key = orderId.toString()
        ).getOrThrow().map { items ->
            mapper.mapDbWithContext(
                networkModel = items,
                dbModel = cachedOrder
            )
        }.firstOrNull()
    } catch (exception: Exception) {
        // Failures are logged as network errors and swallowed, so callers only see null and cannot
        // tell an error from a missing order.
        logger.log(LogErrorType.NetworkError(exception))
        null
    }

    /**
     * Created on first access and then reused, so every emission from setOrderFlags goes to the
     * same flow.
     */
    private val dbCacheFlow by lazy {
        createEmptyCache()
    }

    /**
     * Gives access to the single lazily built flow. Emitting a map equal to the current one does
     * not notify StateFlow collectors, because StateFlow skips values equal to the current value.
     */
    private fun getCacheStore(): MutableStateFlow<HashMap<Any, Any>> = dbCacheFlow


    /**
     * Read on each call, so a changed remote config value affects the next getOrderTracking cache
     * check without restarting.
     */
    private fun isOfflineDataAvailable(): Boolean {
        return repoFirebase.getBoolean(
            key = RemoteConfigKey.RC_IS_OFFLINE_DATA_AVAILABLE
        )
    }

    /**
     * Starts with an empty map, so collectors see an empty map until the first emit.
     */
    private fun createEmptyCache(): MutableStateFlow<HashMap<Any, Any>> {
        return MutableStateFlow(HashMap<Any, Any>())
    }

    /**
     * Only the stored row is changed, and its paymentType field takes the API enum's value. When
     * no row exists for the id, nothing is written and no error is raised.
     */
    private suspend fun updateOrderPaymentType(orderId: Int, paymentTypeVal: PaymentTypeApi) {
        dbClient.getById(orderId)?.let {
            val order = it.copy(orderHistory = it.orderHistory.copy(paymentType = paymentTypeVal.value))
            dbClient.syncOrder(order)
        }
    }

    /**
     * Tracks the jobs started by placeOrder under their tag, so a second call can see that one is
     * already running.
     */
    private var activeJob = JobHolder()

    companion object {
        // Page size used by getOrdersByPaymentState when the local count already matches the
        // server count and the call is not forced.
        private const val INITIAL_CHUNK_SIZE = 5
    }

    /**
     * A blank payment URL makes the order id go to setSyncInterval before mapping. The mapping
     * runs inside mapCatching, so a mapper exception becomes a failure instead of being thrown.
     */
    override suspend fun getOrderById(id: Int): ResultData<PaymentUrlForOrder> {
        return orderNetworkClient.getOrderShipment(id)
            .mapCatching {
                if (it.paymentUrl.isBlank()) {
                    setSyncInterval(id)
                }

                mapperStrategy
                    .getModelMapper<PaymentUrlForOrder, PaymentUrlResponse, NetworkRepoMapper<PaymentUrlForOrder, PaymentUrlResponse>>()
                    .map(it)
            }
            .toResultData()
    }

    /**
     * Non-positive ids fail at once without touching storage or the network. The three boolean
     * flags are passed by position to loadOrderCached as ignoreCache, forceUpdate and
     * shouldUseCache.
     */
    override suspend fun getOrderHistoryById(
        id: Int,
        withItems: Boolean,
        withPayment: Boolean,
        withDelivery: Boolean
    ): ResultData<Pair<OrderHistoryRecord, PickupPoint>> {
        if (id <= 0) return Failure()

        val dbModels = loadOrderCached(id, withItems, withPayment, withDelivery)
            ?: return Failure()

        // A missing pickup block and a pickup id of 0 are treated the same way and both lead to an
        // empty pickup point.
        val pickupOrderId = dbModels.orderHistory.pickup?.id ?: 0

        val pickupPoint = if (pickupOrderId == 0) {
            PickupPoint.empty()
        } else {
            // Only the first point returned for the id is used, and a failed or empty lookup falls
            // back to an empty point, so a found order never fails because of its pickup data.
            pickupPointsDataSource.fetchMissing(listOf(pickupOrderId)).getOrNull()?.firstOrNull()
                ?: PickupPoint.empty()
        }

        val orderHistory = mapperStrategy
            .getModelMapper<OrderHistoryRecord, FullOrderHistoryDbModel, DbRepoMapper<OrderHistoryRecord, FullOrderHistoryDbModel>>()
            .map(dbModels)

        return Success(Pair(orderHistory, pickupPoint))
    }

    /**
     * Writes a caller-built record to local storage only. Nothing is sent to the network.
     */
    override suspend fun submitOrder(order: OrderHistoryRecord) {
        dbClient.syncOrder(
            mapperStrategy
                .getModelMapper<OrderHistoryRecord, FullOrderHistoryDbModel, RepoDbMapper<OrderHistoryRecord, FullOrderHistoryDbModel>>()
                .mapDb(order)
        )
    }

    /**
     * The id may be null and is passed to the API unchanged. The response is mapped to
     * BanksInfoSource, and a mapping error becomes a failure.
     */
    override suspend fun getOrderStatus(id: Int?): ResultData<BanksInfoSource> {
        return orderNetworkClient.getOrderStatus(id)
            .mapCatching {
                mapperStrategy
                    .getModelMapper<BanksInfoSource, BanksInfoApi, NetworkRepoMapper<BanksInfoSource, BanksInfoApi>>()
                    .map(it)
            }
            .toResultData()
    }

    /**
     * Runs the block through jobManager under a name, so callers can coordinate work with the
     * other tagged jobs.
     */
    suspend fun <R> runExclusive(
        name: String,
        force: Boolean,
        timeout: Long,
        block: suspend CoroutineScope.() -> R
    ): Result<R> {
        // Forwards to the same delegate as the class-level delegation; a failure of the block
        // comes back as a failed Result. Name, force flag, timeout and block are passed unchanged.
        return runCatching { jobManager.awaitDeferred(name, force, timeout, block) }
    }

    /**
     * Read from preferences on each access. Nothing is cached in this class.
     */
    override val lastSyncDate: Date
        get() = prefsClient.lastSyncDate

    /**
     * Each repository payment type maps to one API type, and COURIER_CASH maps to CASH. Because
     * the when is exhaustive, adding a PaymentType value will not compile until a branch is added
     * here.
     */
    override suspend fun updateOrderStatus(id: Int, paymentType: PaymentType): Result<Unit> {
        val paymentTypeApi = when (paymentType) {
            PaymentType.BNPL -> PaymentTypeApi.BNPL
            PaymentType.SBP -> PaymentTypeApi.SBP
            PaymentType.CARD -> PaymentTypeApi.CARD
            PaymentType.COURIER_CASH -> PaymentTypeApi.CASH
            PaymentType.PICKUP_PAYMENT -> PaymentTypeApi.PICKUP_PAYMENT
            PaymentType.CORPORATE_BILL -> PaymentTypeApi.CORPORATE_BILL
        }

        // The network result is returned unchanged whatever happens to the local update below.
        val result = orderNetworkClient.changePaymentType(id, ChangePaymentTypeRequestApi(paymentType = paymentTypeApi))

        // The local row is patched only after the server accepts the change, so a failed request
        // leaves the stored payment type as it was.
        if (result.isSuccess) {
            // Reads the record first and then patches by its orderId, so an order missing from
            // local storage is skipped.
            val order = fetchOrderById(id)

            if (order != null) {
                updateOrderPaymentType(order.orderId, paymentTypeApi)
            }
        }

        return result
    }

    /**
     * refresh true always goes to the network. Otherwise the local page at the given limit and
     * offset is used, and an empty local page falls back to the network too, so an offset past the
     * stored rows also triggers a request.
     */
    override suspend fun getOrders(
        params: PaginationSortAndFilterParams,
        refresh: Boolean
    ): List<OrderHistoryRecord> {
        if (refresh) {
            return loadOrderHistoryInternal(params)
        }

        val dbOrders = dbClient.getPage(params.limit, params.offset)
            .map {
                mapperStrategy
                    .getModelMapper<OrderHistoryRecord, FullOrderHistoryDbModel, DbRepoMapper<OrderHistoryRecord, FullOrderHistoryDbModel>>()
                    .map(it)
            }

        if (dbOrders.isNotEmpty()) {
            return dbOrders
        }

        return loadOrderHistoryInternal(params)
    }

    /**
     * With fromNetwork true, a failed request gives null and fromNetwork is passed on to save as
     * its flag. The local branch returns every stored order except those with isOrderStatusF set.
     */
    override suspend fun getOrderHistory(
        params: PaginationSortAndFilterParams, fromNetwork: Boolean
    ): Collection<OrderHistoryRecord>? {
        return if (fromNetwork) {
            val nw = orderNetworkClient.getOrderHistoryPage(params).getOrNull() ?: return null
            dbClient.save(nw.map {
                mapperStrategy.getModelMapper<OrderHistoryApi, FullOrderHistoryDbModel, NetworkDbMapper<OrderHistoryApi, FullOrderHistoryDbModel>>().mapDb(it)
            }, fromNetwork)
            return nw.map {
                mapperStrategy.getModelMapper<OrderHistoryRecord,
                        OrderHistoryApi,
                        NetworkRepoMapper<OrderHistoryRecord, OrderHistoryApi>>().map(it)}
        } else {
            dbClient.getAll().map {
                mapperStrategy.getModelMapper<OrderHistoryRecord,
                        FullOrderHistoryDbModel,
                        DbRepoMapper<OrderHistoryRecord, FullOrderHistoryDbModel>>().map(it)}.filter { !it.isOrderStatusF }
        }
    }

    /**
     * Only the reason titles are sent. Any other reason fields are dropped by the mapping.
     */
    override suspend fun cancelOrder(cancel: CancelOrderRepo) = orderNetworkClient.cancelOrder(
        CancelOrderApi(
            orderId = cancel.orderId,
            clientId = cancel.clientId,
            withReason = cancel.withReason,
            mark = cancel.mark,
            reasons = cancel.reasons.map { it.title },
            comment = cancel.comment,
            serviceComment = cancel.serviceComment
        )
    )

    /**
     * Only the first order in the response is mapped and written to local storage. An empty data
     * list throws inside mapCatching and becomes a failure.
     */
    override suspend fun rateOrder(orderId: Int, rating: String, comment: String) =
        // The last update time is stored on every attempt of the rating request.
        retryCatching {
            prefsClient.setLastUpdateTime(Date().time)
            orderNetworkClient.rateOrder(orderId, rating, comment)
        }
            .mapCatching { response: OrderHistoriesApi ->
                val data = mapperStrategy.getModelMapper<OrderHistoryRecord, OrderHistoryApi, NetworkRepoMapper<OrderHistoryRecord, OrderHistoryApi>>()
                    .map(response.data[0])
                // The rated order is stored through syncEachOrder, the same path the full history
                // sync uses.
                dbClient.syncEachOrder(
                    listOf(
                        mapperStrategy.getModelMapper<OrderHistoryRecord, FullOrderHistoryDbModel, RepoDbMapper<OrderHistoryRecord, FullOrderHistoryDbModel>>()
                            .mapDb(data)
                    )
                )
                data
            }
            .toResultData()

    /**
     * Looks in local storage only and gives null when no row exists for the id.
     */
    suspend fun fetchOrderById(id: Int): OrderHistoryRecord? {
        return dbClient.getById(id)?.let {
            mapperStrategy.getModelMapper<OrderHistoryRecord, FullOrderHistoryDbModel, DbRepoMapper<OrderHistoryRecord, FullOrderHistoryDbModel>>().map(it)
        }
    }

    /**
     * Returns the date from the completed-date request, or null when the request fails.
     */
    override suspend fun getPendingOrders(): Date? = orderNetworkClient.fetchCompletedDate().getOrNull()?.date
    /**
     * Stores the given value as it is. The callers in this class pass an order id.
     */
    fun setSyncInterval(interval: Int) {
        prefsClient.setSyncInterval(interval)
    }

    /**
     * Reads the stored count and makes no network call.
     */
    override fun getOrderActiveCount(): Int {
        return prefsClient.getActiveCount()
    }


    /**
     * Writes the history info through the preferences extension. OrderHistoryPolicy.getSavedInfo
     * is what the sync reads back.
     */
    override fun saveOrderState(info: OrdersHistoryInfoModel) {
        with(prefsClient) { setOrdersHistoryInfo(info) }
    }


    /**
     * Returns the promo code set stored in preferences.
     */
    override fun getPromoCodes(): Set<String> {
        return prefsClient.getPromoCodes()
    }

    /**
     * Clears the set by writing an empty set under the "order_promo_codes" key instead of removing
     * the key.
     */
    override fun clearPromoCodes() {
        prefsClient.writeValue(emptySet<String>(), "order_promo_codes", typeOf<Set<String>>(), false)
    }


    /**
     * Stores the date that lastSyncDate reads back.
     */
    override fun setLastSyncDate(date: Date) {
        prefsClient.setLastSyncDate(date)
    }

    /**
     * Each reason group keeps its key and only id and title of each reason. A failed request gives
     * an empty map, not an error.
     */
    override suspend fun getCancelReasons(): Map<String, List<ReasonsRepo>> {
        return orderNetworkClient.getReasons().getOrNull()
            ?.map { entry ->
                entry.key to entry.value.map {
                    ReasonsRepo(it.id, it.title)
                }
            }?.toMap() ?: emptyMap()
    }

    /**
     * Sends a payment type change for the order and maps the reply to a PostCheckoutPayment. Local
     * storage is not touched, unlike updateOrderStatus.
     */
    override suspend fun changeOrderAddress(
        orderId: Int,
        paymentType: String
    ): Result<PostCheckoutPayment> {
        // Создание запроса смены способа оплаты
        return orderNetworkClient.changePaymentType(
            orderId,
            ChangePaymentTypeRequest(paymentType)
        )
            .mapCatching { mapperStrategy.map<PostCheckoutPayment, PostCheckoutPaymentApi>(it) }
    }

    /**
     * An order counts as editable only when its id is in the stored ordersIds list.
     */
    override fun isOrderEditable(id: Int): Boolean {
        return prefsClient.ordersIds.any { it == id }
    }

    /**
     * getAllCached returns one model or null, and null is passed through without mapping.
     */
    override suspend fun getOrderSummary(): OrderHistoryRecord? {
        return dbClient.getAllCached()?.let { mapperStrategy.map<OrderHistoryRecord, FullOrderHistoryDbModel>(it) }
    }

    /**
     * With useTimeout true the tagged request gets a 30 000 ms limit, otherwise 0. coroutine is
     * passed as replace, which decides how an already running job with the same tag is handled.
     */
    override suspend fun fetchActiveOrders(
        coroutine: Boolean,
        useTimeout: Boolean
    ): Int? {
        // A guest has no orders: this returns 0 without a network call and leaves the stored limit
        // untouched, so callers see "no active orders" rather than null.
        if (userSettingsProvider.isAuthorized().not()) return 0
        val timeout = if (useTimeout) {
            30_000L
        } else {
            0L
        }
        // awaitDeferred here is the DiscountRules member forwarded to jobManager.
        val activeOrders = awaitDeferred(
            tag = "TAG_GET_ORDER_ACTIVE_COUNT",
            replace = coroutine,
            timeoutMs = timeout
        ) {
            // A failed request or a missing count gives null, and the stored limit then stays
            // unchanged.
            orderNetworkClient.getActiveOrdersCount().getOrNull()?.count
        }
        activeOrders?.let {
            // A received count is saved as the order limit before it is returned. getOrderLimit
            // reads that value back once and then resets it.
            setOrderLimit(it)
            return it
        }
        return null
    }

    /**
     * The request is converted to its API DTO, and the response is mapped back. A mapping error
     * becomes a failure.
     */
    override suspend fun sendPostCheckoutFeedback(
        feedback: FeedbackRequest
    ): Result<FeedbackResponse> {
        return orderNetworkClient.postCheckoutFeedback(
            request = mapperStrategy.mapDto<FeedbackRequest, PostCheckoutFeedbackRequestApi>(feedback)
        ).mapCatching { mapperStrategy.map<FeedbackResponse, PostCheckoutFeedbackResponseApi>(it) }
    }

    /**
     * Requests pickup payments and saved cards and maps both lists. A failure that is a Throwable
     * but not an Exception becomes a Failure with a null cause.
     */
    override suspend fun sendOrderFeedback(
        feedback: PickupPaymentsRequest
    ): ResultData<PaymentsWithCards> = orderNetworkClient.getPickupPayments(feedback)
        .fold(
            onSuccess = {
                Success(
                    PaymentsWithCards(
                        it.payments.map { mapperStrategy.map<PaymentResponse, PaymentResponseApi>(it) },
                        it.cards.map { mapperStrategy.map<SavedCardRepo, SavedCardApi>(it) }
                    )
                )
            },
            onFailure = { Failure(it as? Exception) }
        )

    /**
     * Removes the local row only. The server is not told.
     */
    override suspend fun deleteOrder(id: Int) {
        dbClient.deleteById(id)
    }

    override fun cancelRequests() {
        // Cancels every job this repository started under a tag.
        jobManager.clearAll()
    }

    /**
     * Only a stored row that passes isCacheValid, under the current offline flag and cacheConfig,
     * avoids the network.
     */
    override suspend fun getOrderTracking(id: Int): ResultData<OrderHistoryRecord> {
        val paymentData = dbClient.getById(id)
        // A still valid local copy is returned without asking the network
        if (paymentData?.isCacheValid(isOffline = isOfflineDataAvailable(), config = cacheConfig) == true) {
            val mapper = mapperStrategy.getModelMapper<OrderHistoryRecord, OrderEntity, DbRepoMapper<OrderHistoryRecord, OrderEntity>>()
            return Success(mapper.map(paymentData))
        }
        // The first DTO of the response is used. An empty list makes first() throw, and
        // mapCatching turns that into a failure, so nothing is saved.
        return orderNetworkClient.getOrderHistoryByKey(id.toString()).mapCatching { orders ->
            val order = orders.first()
            val networkMapper = mapperStrategy.getModelMapper<OrderHistoryRecord, OrderHistoryApi, OrderHistoryNetworkMapper>()
            // The stored row, even an outdated one, is handed to the mapper so it can fill in data
            // from the old copy.
            val record = networkMapper.mapOrderWithDbModel(order, paymentData)
            val dbMapper = mapperStrategy.getModelMapper<OrderHistoryRecord, OrderEntity, RepoDbMapper<OrderHistoryRecord, OrderEntity>>()
            // The merged record is stored again before it is returned, so the next call can take
            // the cached path while the row stays valid.
            dbClient.save(listOf(dbMapper.mapDb(record)), false)
            record
        }.toResultData()
    }

    /**
     * Returns all stored history rows as records, not a count.
     */
    override suspend fun getOrderHistoryCount(): List<OrderHistoryRecord> {
        return dbClient.getOrderHistory().map { data ->
            mapperStrategy.getModelMapper<OrderHistoryRecord, OrderEntity, DbRepoMapper<OrderHistoryRecord, OrderEntity>>()
                .map(data)
        }
    }

    /**
     * Fetches the post-checkout feedback reasons and maps them, and a mapping error becomes a
     * failure.
     */
    override suspend fun getOrderDeliveryInfo(): Result<PostCheckoutFeedbackReasonsSource> {
        return orderNetworkClient.getPostCheckoutFeedbackReasons().mapCatching { network ->
            mapperStrategy.getModelMapper<PostCheckoutFeedbackReasonsSource, PostCheckoutFeedbackReasonsApi, NetworkRepoMapper<PostCheckoutFeedbackReasonsSource, PostCheckoutFeedbackReasonsApi>>()
                .map(network)
        }
    }

    /**
     * The caller's map is copied into a new HashMap before emitting, so later changes to the
     * argument do not reach the flow. The unchecked cast assumes keys and values are non-null.
     */
    override fun setOrderFlags(data: HashMap<*, *>) {
        jobFor("emitPromocode") {
            @Suppress("UNCHECKED_CAST")
            getCacheStore().emit(HashMap(data as Map<Any, Any>))
        }
    }

    /**
     * The cast is not checked at runtime, so a map with other key or value types fails only when
     * the stored entries are used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun setPromoCodesDefault(data: HashMap<*, *>) {
        prefsClient.setOrderCache(data = data as HashMap<Int, Pair<OrderInfoApiModel, Long?>>)
    }

    /**
     * Like getOrderById, a blank payment URL sends the order id to setSyncInterval before the
     * response is mapped.
     */
    override suspend fun getOrderPayment(id: Int): Result<OrderResponse> {
        return orderNetworkClient.getOrder(id).mapCatching { network ->
            if (network.paymentUrl.isBlank()) {
                setSyncInterval(id)
            }
            mapperStrategy.getModelMapper<OrderResponse, OrderResponseApi, NetworkRepoMapper<OrderResponse, OrderResponseApi>>()
                .map(network)
        }
    }

    /**
     * Reads all stored rows and scans them in order.
     */
    override suspend fun getOrderTotals(): OrderHistoryRecord? {
        val list = dbClient.getAll()
        // Only the first order not finished is mapped; with no active order, or an empty local
        // list, the result is null.
        val history = list.find { !it.isFinished } ?: return null
        return mapperStrategy.getModelMapper<OrderHistoryRecord, OrderEntity, DbRepoMapper<OrderHistoryRecord, OrderEntity>>()
            .map(history)
    }

    /**
     * Fetches feedback content and maps it, and a mapping or cast error becomes a failure.
     */
    override suspend fun getOrderStatusList() =
        orderNetworkClient.getPostCheckoutFeedbackContent().mapCatching {
            (mapperStrategy.map<PostCheckoutFeedbackContentSource, PostCheckoutFeedbackContentApi>(it) as PostCheckoutFeedbackContentSource)
        }

    /**
     * The timestamp is passed as it is to the post-checkout request, and a failed cast is caught
     * by mapCatching.
     */
    override suspend fun getOrderByTimestamp(timestamp: Long): Result<PostCheckoutSource> =
        orderNetworkClient.getPostCheckout(timestamp).mapCatching {
            (mapperStrategy.map<PostCheckoutSource, PostCheckoutApi>(it) as PostCheckoutSource)
        }

    /**
     * operationDate is forwarded unchanged to the post-checkout payment request, and the result is
     * mapped to PostCheckoutPayment.
     */
    override suspend fun getOrderCount(
        operationDate: Int
    ): Result<PostCheckoutPayment> =
        orderNetworkClient.getPostCheckoutPayment(operationDate).mapCatching {
            (mapperStrategy.map<
                    PostCheckoutPayment,
                    PostCheckoutPaymentApi>(it) as PostCheckoutPayment)
        }

    /**
     * After a successful send, getOrderShipment deletes the local row for that order, so the next
     * read has to reload it. The result is returned whether or not anything was deleted.
     */
    override suspend fun submitOrderFeedback(feedback: OrderFeedbackApi): ResultData<Unit> {
        val res = orderNetworkClient.sendFeedback(feedback)
        if (res.isSuccess) {
            getOrderShipment(feedback.orderId)
        }
        return res.toResultData()
    }

    /**
     * Only maps the feedback to its API form and sends it. No local state changes.
     */
    override suspend fun updateOrderDetails(feedback: CheckoutFeedback): ResultData<Unit> {
        val res = orderNetworkClient.checkoutFeedback(
            mapperStrategy.mapDto<CheckoutFeedback, CheckoutFeedbackApi>(feedback)
        )
        return res.toResultData()
    }

    /**
     * result starts as Failure, so if the launched job ends without assigning it, for example
     * because it is cancelled, the caller gets Failure.
     */
    override suspend fun placeOrder(orderSource: OrderBaseSource): ResultData<OrderResponse> {
        val tag = "TAG_MAKE_ORDER"
        var result: ResultData<OrderResponse> = Failure()
        // An order placement already running under this tag is reported as loading
        if (activeJob.contains(tag)) {
            return Loading
        }
        // The placement runs in the app scope, so it is not cancelled when the caller's coroutine
        // is cancelled, but this call still waits for it with join.
        val launchJob = appCoroutineScope.launch {
            result = executePlaceOrder(orderSource)
        }
        // The job is registered under the tag before waiting, so a concurrent call sees the tag
        // and returns Loading instead of placing a second order.
        attachJob(launchJob, activeJob, tag)
        launchJob.join()
        return result
    }

    // The order is sent as the API's order body; the answer is mapped for the caller.
    private suspend fun executePlaceOrder(orderSource: OrderBaseSource): ResultData<OrderResponse> =
        orderNetworkClient.makeOrder(mapperStrategy.mapDto<OrderBaseSource, OrderBaseApi>(orderSource))
            .mapCatching { mapperStrategy.map<OrderResponse, OrderResponseApi>(it) }
            .toResultData()

    /**
     * Forwards to jobManager.runJob with the tag and flag unchanged.
     */
    suspend fun runTagged(tag: String, flag: Boolean, block: suspend CoroutineScope.() -> Unit) {
        return jobManager.runJob(tag, flag, block = block)
    }

    /**
     * Coroutines started from this repository share the app scope's context.
     */
    val coroutineContext: CoroutineContext
        get() = appCoroutineScope.coroutineContext

    // Returns the stored value and resets it to zero
    override fun getOrderLimit(): Long {
        // Because the value is reset to 0 after reading, a second call before the next
        // setOrderLimit returns 0.
        val available = prefsClient.getOrderLimit()
        prefsClient.setOrderLimit(0L)
        return available
    }

    /**
     * On the first read with nothing stored, a default RecipientModel is written under
     * "another_recipient", so later reads return that stored instance rather than a new one.
     */
    override fun getOrderSortType(): RecipientModel {
        val default = RecipientModel()
        return (prefsClient.readValue("another_recipient", typeOf<RecipientModel>(), false) ?: run {
            prefsClient.writeValue(default, "another_recipient", typeOf<RecipientModel>(), false)
            default
        }) as RecipientModel
    }

    /**
     * Same source as getOrderSummary: the single model from getAllCached is mapped, and null is
     * returned when it is missing.
     */
    override suspend fun getOrderPreview(): OrderHistoryRecord? {
        return  (dbClient.getAllCached()?.let {
            mapperStrategy.map<OrderHistoryRecord, FullOrderHistoryDbModel>(
                it
            ) as OrderHistoryRecord
        })
    }

    private var authSession: AuthSession? = null

    // The stored orders, mapped for the caller.
    private suspend fun getCachedOrders(): List<OrderHistory> = dbClient.getAll().map {
        mapperStrategy.map<OrderHistory, FullOrderHistoryDbModel>(it)
    }

    /**
     * Runs as one tagged deferred task named "getOrderHistory", with force passed as its flag.
     * Every early exit returns the cached list read at the start, so a network problem never
     * empties the result.
     */
    override suspend fun getOrdersByPaymentState(force: Boolean): List<OrderHistory> =
            asyncDeferred("getOrderHistory", force) loadTag@{
                // The local read runs on the IO dispatcher before any network call, so the later
                // merges compare against this snapshot.
                val db = withContext(Dispatchers.IO) {
                    getCachedOrders()
                }
                // The cached orders are returned unchanged when sync is disabled, or when the
                // call is not forced and the saved history info is still fresh under the cache
                // settings.
                if (!userSettingsProvider.isSyncEnabled ||
                                !force &&
                                OrderHistoryPolicy.isCacheActual(
                                        OrderHistoryPolicy.getSavedInfo(prefsClient),
                                        cacheConfig,
                                        userSettingsProvider,
                                )
                ) {
                    // Returning here skips every network call, including the history info request.
                    return@loadTag db
                }
                // The server's count and lastChangeDate decide whether and how much to reload.
                val infoApi = orderNetworkClient.getOrdersHistoryInfo().getOrNull() ?: return@loadTag db
                val infoRepo =
                        mapperStrategy
                                .getModelMapper<
                                        OrdersHistoryInfoRepo,
                                        OrdersHistoryInfoApi,
                                        NetworkRepoMapper<OrdersHistoryInfoRepo, OrdersHistoryInfoApi>,
                                >()
                                .map(infoApi)
                // Without force, a server change date that is not later than the saved one means
                // nothing changed, so no page is requested.
                if (
                                !force &&
                                infoRepo.lastChangeDate <= OrderHistoryPolicy.getSavedInfo(prefsClient).lastChangeDate
                ) {
                    return@loadTag db
                }
                // Hidden ids come from the preference set.
                val storedIds = prefsClient.hiddenIds.toList()
                // Example: 12 cached orders and a server count of 15 reload all 15. With 15 cached
                // and 15 on the server, and not forced, only the first INITIAL_CHUNK_SIZE, that is
                // 5, are requested.
                val shouldRefreshAll =
                        force || db.size != infoRepo.count
                val limit =
                        if (shouldRefreshAll) infoRepo.count else INITIAL_CHUNK_SIZE
                val pagination =
                        if (shouldRefreshAll) {
                            PaginationSortAndFilterParams(0, limit)
                        } else {
                            PaginationSortAndFilterParams(0, limit)
                        }
                // The page always starts at offset 0, so the partial case refreshes only the first
                // entries of the server order.
                val idsApi = orderNetworkClient.getOrderHistoryPage(pagination).getOrNull() ?: return@loadTag db
                val strategy = mapperStrategy
                val idsDb =
                        idsApi.map {
                            strategy
                                    .getModelMapper<
                                            OrderHistoryApi,
                                            FullOrderHistoryDbModel,
                                            NetworkDbMapper<OrderHistoryApi, FullOrderHistoryDbModel>,
                                    >()
                                    .mapDb(it)
                        }
                // The cutoff is now minus 1 800 000 ms. Orders dated at or after it count as
                // recent in the steps below.
                val thirtyMinutesAgo = Date().time - 30 * 60 * 1000L
                // Keyed by orderId, so if the cache holds duplicate ids only the last one is kept
                // for lookups.
                val currentItemsByOrder =
                        db.associateBy { it.orderId }

                // Take the remote order when it is newer than the cached one or is a fresh, not rejected order
                val updatedOrders =
                        idsDb.map { full ->
                            val remoteUpdatedAt = full.orderHistory.statusUpdated?.time ?: 0L
                            // Missing timestamps count as 0, so a remote order with no cached copy
                            // always passes the newer-or-equal test.
                            val cachedUpdatedAt = currentItemsByOrder[full.orderHistory.id]?.statusUpdated?.time ?: 0L
                            val isRecentOrder =
                                    full.orderHistory.statusExtended?.code != "R" &&
                                            full.orderHistory.date.time >= thirtyMinutesAgo
                            // When neither test passes, the remote row is used unchanged and the
                            // cached fields are not merged.
                            if (remoteUpdatedAt >= cachedUpdatedAt || isRecentOrder) {
                                var result = full
                                if (full.orderHistory.statusExtended?.code != "R") {
                                    val cached = currentItemsByOrder[full.orderHistory.id]
                                    // A status set locally after the server's overrides the server
                                    // status, but only for orders the server has not marked "R". A
                                    // rejected order always keeps the server status.
                                    if (cached != null && (cached.statusUpdated?.time ?: 0L) > remoteUpdatedAt) {
                                        // The cached status is converted back to its database
                                        // form. A cached row with no status sets statusExtended to
                                        // null.
                                        val status =
                                                cached.status?.let { cachedStatus ->
                                                    mapperStrategy
                                                            .getModelMapper<
                                                                    OrderStatus,
                                                                    OrderStatusDbModel,
                                                                    RepoDbMapper<OrderStatus, OrderStatusDbModel>,
                                                            >()
                                                            .mapDb(cachedStatus)
                                                }
                                        result = full.copy(orderHistory = full.orderHistory.copy(statusExtended = status))
                                    }
                                }
                                val cached = currentItemsByOrder[full.orderHistory.id]
                                if (cached != null) {
                                    // When the server marks an order as online-payment-only, a
                                    // cached pickup payment or courier cash choice is kept instead
                                    // of the server value. Any other cached payment type is
                                    // overwritten.
                                    if (cached.paymentType == PaymentType.PICKUP_PAYMENT.value && full.orderHistory.isOnlinePaymentOnly) {
                                        result =
                                                result.copy(
                                                        orderHistory =
                                                                result.orderHistory.copy(
                                                                        paymentType = PaymentType.PICKUP_PAYMENT.value
                                                                )
                                                )
                                    } else if (cached.paymentType == PaymentType.COURIER_CASH.value &&
                                                    full.orderHistory.isOnlinePaymentOnly
                                    ) {
                                        result =
                                                result.copy(
                                                        orderHistory =
                                                                result.orderHistory.copy(
                                                                        paymentType = PaymentType.COURIER_CASH.value
                                                                )
                                                )
                                    }
                                }
                                result
                            } else {
                                full
                            }
                        }

                // Fresh online-paid orders get their payment state checked on the server
                val paidOrders =
                        updatedOrders.map { full ->
                            if (full.orderHistory.date.time >= thirtyMinutesAgo &&
                                            full.orderHistory.isOnlinePaymentOnly &&
                                            full.orderHistory.statusExtended?.code != "R"
                            ) {
                                // One extra request is made for each recent online-only order
                                // whose status code is not "R". A failed request leaves the order
                                // unchanged.
                                val paymentStatus = orderNetworkClient.getPaymentStatus(full.orderHistory.id).getOrNull()
                                if (paymentStatus != null) {
                                    // A PAID status sets paidSum to the full price. Any other
                                    // status keeps the server's paidSum.
                                    if (paymentStatus.status == OrderPaymentStatus.PAID) {
                                        full.copy(orderHistory = full.orderHistory.copy(paidSum = full.orderHistory.price))
                                    } else {
                                        full
                                    }
                                } else {
                                    full
                                }
                            } else {
                                full
                            }
                        }

                // Only finished orders get their isEvaluated flag recomputed. Other orders keep
                // the server value.
                val reviewedOrders =
                        paidOrders.map { full ->
                            if (full.isFinished) {
                                // Each order keeps the review flag of its own cached row; an order
                                // not cached yet uses the per-id preference lookup.
                                val isReviewed =
                                        currentItemsByOrder[full.orderHistory.id]?.isEvaluated
                                                ?: prefsClient.reviewedOrderIds.contains(full.orderHistory.id)
                                full.copy(orderHistory = full.orderHistory.copy(isEvaluated = isReviewed))
                            } else {
                                full
                            }
                        }

                // This loop looks up the cached order by a linear search on db, not through the
                // map built above.
                val preparedOrders =
                        reviewedOrders.map { full ->
                            val cachedOrder = db.firstOrNull { it.orderId == full.orderHistory.id }
                            // Missing pickup date: take it from the cached order or load the order again
                            val pickupDate =
                                    if (full.orderHistory.pickup?.date.isNullOrBlank() &&
                                                    DateUtils.isValid(cachedOrder?.pickup?.pickupDate)
                                    ) {
                                        // Used only when the server gave no pickup date and the
                                        // cached date is valid according to DateUtils.isValid.
                                        DateUtils.formatDateTime(cachedOrder?.pickup?.pickupDate)
                                    } else if (full.orderHistory.pickup?.date.isNullOrBlank()) {
                                        // Makes a network request for each order that has no
                                        // pickup date and no valid cached date. A failed request
                                        // leaves the date as an empty string.
                                        orderNetworkClient.getOrderHistoryByKey(full.orderHistory.id.toString())
                                                .getOrNull()
                                                ?.firstOrNull()
                                                ?.pickup
                                                ?.date
                                                ?: ""
                                    } else {
                                        full.orderHistory.pickup?.date ?: ""
                                    }
                            var prepared = full
                            // Hidden orders are kept off the main screen. The state is only ever set
                            // here. It is never cleared for ids missing from the stored list.
                            if (storedIds.contains(full.orderHistory.id)) {
                                prepared = prepared.copy(orderHistory = prepared.orderHistory.copy(evaluationRefusedOnMainScreen = true))
                            }
                            // The pickup row gets the pickup date; the items and the bonus below
                            // receive the parent order id so they can be linked to their order.
                            prepared =
                                    prepared.copy(
                                            orderHistory =
                                                    prepared.orderHistory.copy(
                                                            pickup =
                                                                    prepared.orderHistory.pickup?.copy(
                                                                            date = pickupDate,
                                                                    )
                                                    )
                                    )
                            // Example: order 42 and item 7 with price*100 rendered as 15000 give
                            // uniqueStrId "42715000". The id is built by plain string joining with
                            // no separator.
                            val items =
                                    full.orderItems.map { item ->
                                        item.copy(uniqueStrId = "${full.orderHistory.id}${item.id}${item.price * 100}", orderHistoryId = full.orderHistory.id)
                                    }
                            prepared.copy(
                                    orderItems = items,
                                    bonusEarnWithdraw = full.bonusEarnWithdraw?.copy(orderHistoryId = full.orderHistory.id),
                            )
                        }

                // Writes the whole merged list in one call before the new info is saved. If this
                // throws, the saved change date stays old and the next call syncs again.
                dbClient.syncEachOrder(preparedOrders)
                // Saving the server info here is what lets later unforced calls return early
                // through the cache and change-date checks.
                OrderHistoryPolicy.saveInfo(prefsClient, infoRepo)
                // Takes the first 20 item ids in order across the merged orders, keeping
                // duplicates.
                val recentProductIds =
                        preparedOrders
                                .flatMap { it.orderItems }
                                .map { it.id }
                                .take(20)
                                .toList()
                prefsClient.saveRecentProductIds(recentProductIds)
                // Reads the store again so the result reflects what was actually saved, including
                // orders the sync did not touch.
                getCachedOrders()
            }

    /**
     * Passes the receipt request result through, converted to ResultData.
     */
    override suspend fun getOrderReceipt(orderId: Int) = orderNetworkClient.getOrderReceipt(orderId).toResultData()

    /**
     * Fetches feedback reasons and maps them, and a mapping error becomes a failure.
     */
    override suspend fun getOrderDrafts() = orderNetworkClient.getFeedbackReasons().mapCatching {
        mapperStrategy.getModelMapper<FeedbackReasons, FeedbackReasonsApi,
                NetworkRepoMapper<FeedbackReasons, FeedbackReasonsApi>>().map(it)
    }.toResultData()

    // Waits before polling the payment status with retries
    override suspend fun getOrderPaymentStatus(orderId: Int, delayMillis: Long) = run {
        // The wait happens before the first attempt, and retryIO then handles the retries of the
        // status request.
        delay(delayMillis)
        // The status is converted by enum name, so a name with no matching OrderPaymentStatus
        // constant throws inside mapCatching and becomes a failure.
        retryIO { orderNetworkClient.getPaymentStatus(orderId) }
            .mapCatching { OrderPaymentStatus.valueOf(it.status.name) }
            .toResultData()
    }

    /**
     * Writes to the same "another_recipient" key that getOrderSortType reads.
     */
    override fun setOrderSortType(anotherRecipient: RecipientModel) {
        prefsClient.writeValue(anotherRecipient, "another_recipient", typeOf<RecipientModel>(), false)
    }

    /**
     * Returns the map stored by setPromoCodesDefault and setOrderStatusFilter.
     */
    override fun getOrderCache(): HashMap<Int, Pair<OrderInfoApiModel, Long?>> {
        return prefsClient.getOrderCache()
    }

    /**
     * A missing value gives a new OrderStats that is not stored until saveOrderStats is called.
     */
    override fun getOrderStats(): OrderStats = prefsClient.getObject<OrderStats>("order_stats") ?: OrderStats()

    /**
     * Stored under the same "order_stats" key that getOrderStats reads.
     */
    override fun saveOrderStats(stats: OrderStats) {
        prefsClient.putObject(stats, "order_stats")
    }

    /**
     * The same stored value that fetchActiveOrders sets and getOrderLimit reads and then resets.
     */
    override fun setOrderLimit(limit: Int) {
        prefsClient.setOrderLimit(limit)
    }

    /**
     * Returns the ids stored by setOrderList.
     */
    override fun getOrderIds(): List<Int> {
        return prefsClient.getSearchRecentIds()
    }

    /**
     * Replaces the whole stored id list.
     */
    override fun setOrderList(searchRecentIds: List<Int>) {
        prefsClient.setSearchRecentIds(searchRecentIds)
    }

    /**
     * Reads the info that saveOrderState writes.
     */
    override fun getOrderState(): OrdersHistoryInfoModel {
        return prefsClient.getOrdersHistoryInfo()
    }

    /**
     * Two separate preference writes: the order cache is written first, then the promo referral
     * type.
     */
    override fun setOrderStatusFilter(data: HashMap<Int, Pair<OrderInfoApiModel, Long?>>, promoCodeReferral: PromoType) {
        prefsClient.setOrderCache(data = data)
        prefsClient.setPromoCodeReferral(promoCodeReferral = promoCodeReferral)
    }

    /**
     * Maps every stored row in storage order, with no filtering, unlike the local branch of
     * getOrderHistory.
     */
    override suspend fun getOrderHistoryList(): List<OrderHistoryRecord> {
        return dbClient.getAll().map {
            mapperStrategy.getModelMapper<OrderHistoryRecord, FullOrderHistoryDbModel,
                    DbRepoMapper<OrderHistoryRecord, FullOrderHistoryDbModel>>().map(it)
        }
    }

    /**
     * Without a filter there is nothing to ask the server, so a null filter gives a failure.
     */
    override suspend fun getOrdersByFilter(paymentOrderFilterRepo: DeliveryPaymentsRequestRepo?): ResultData<PaymentsWithCards> =
        if (paymentOrderFilterRepo == null) Failure() else deliveryNetworkClient.getDeliveryOrderPayments(
            mapperStrategy.getModelMapper<DeliveryPaymentsRequestRepo, DeliveryOrderPaymentsRequestApi,
                    RepoNetworkMapper<DeliveryPaymentsRequestRepo, DeliveryOrderPaymentsRequestApi>>()
                .mapDto(paymentOrderFilterRepo)
        ).fold(
            onSuccess = { response ->
                Success(
                    PaymentsWithCards(
                        response.payments.map {
                            // Payments and cards are mapped one by one. A mapper exception here is
                            // not caught by fold and reaches the caller.
                            mapperStrategy.getModelMapper<PaymentResponse, PaymentResponseApi,
                                    NetworkRepoMapper<PaymentResponse, PaymentResponseApi>>().map(it)
                        },
                        response.cards.map {
                            // Each saved card DTO is mapped to a SavedCardRepo.
                            mapperStrategy.getModelMapper<SavedCardRepo, SavedCardApi,
                                    NetworkRepoMapper<SavedCardRepo, SavedCardApi>>().map(it)
                        }
                    )
                )
            },
            onFailure = { Failure(it as? Exception) }
        )

    /**
     * Only deletes the local row for the order and returns nothing. submitOrderFeedback relies on
     * this to clear the order after feedback.
     */
    override suspend fun getOrderShipment(orderId: Int) {
        dbClient.deleteById(orderId)
    }
}
