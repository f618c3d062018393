package app.checkout2

import app.coroutine.ApiClientImpl
import app.flow3.DiscountRules
import app.order.repo2.LocalPaymentSource
import app.orders.history.OrderHistoryRecord
import app.prefs.PreferencesClient
import app.shimmer.CacheConfig
import app.config.RemoteConfig
import app.order.OrderApi
import app.pickuppoints.cache.ListCache
import app.collection.util.ComposableType
import app.flow3.ActiveJob
import app.common.LazyHolder
import app.orders.db.OrderEntity
import ru.sylalio.lanmenix.core.data.model.order.feedback.FeedbackReasons
import app.orders.list.OrderListEntity
import app.mapper4.OrderHistoryNetworkMapper
import app.orders.response.OrderResponse
import app.orders.validation.isCacheValid
import logging.Logger
import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapper
import ru.sylalio.lanmenix.core.data.mapper.toResultData
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.network.order.dto.OrderHistoryApi
import ru.sylalio.lanmenix.core.network.order.dto.OrderResponseApi
import ru.sylalio.lanmenix.core.network.order.dto.postchecout.feedback.PostCheckoutFeedbackReasonsApi

class OrderHistoryRepository(
    private val discountRules: DiscountRules,
    private val api: OrderApi,
    private val cache: PreferencesClient,
    private val local: LocalPaymentSource,
    private val okHttpClient: sky.keys.NetworkClient,
    private val logger: Logger,
    private val apiClientProvider: ApiClientImpl,
    private val mapperStrategy: MapperStrategy,
    private val syncContentLocalRepository: ComposableType,
    private val cacheConfig: CacheConfig,
    private val remoteConfig: RemoteConfig,
    private val listCache: ListCache,
    private val lazyHolder: LazyHolder
) : OrderRepository, DiscountRules by discountRules {

    private var activeJob: ActiveJob? = null

    companion object

    override suspend fun deleteOrder(id: Int) {
        local.deleteOrder(id)
    }

    override fun cancelRequests() {
        // Cancels every request on the shared network client, not only those started by this
        // repository.
        okHttpClient.cancelAll()
    }

    override suspend fun getOrderTracking(id: Int): Any? {
        val paymentData = local.getOrder(id)
        // A still valid local copy is returned without asking the network
        if (paymentData?.isCacheValid(isOffline = isOfflineDataAvailable(), config = cacheConfig) == true) {
            val mapper = mapperStrategy.getModelMapper<DbRepoMapper<OrderHistoryRecord, OrderEntity>, OrderHistoryRecord, OrderEntity>()
            return Success(mapper.map(paymentData))
        }
        // Without a valid cached copy, the order is fetched by its id as a string, and only the
        // first entry of the response is used; an empty response passes null to the mapper. The
        // fetched record is merged with whatever local copy exists, which may also be null.
        return api.getOrderHistory(id.toString()).mapCatching { orders ->
            val order = orders.firstOrNull()
            val networkMapper = mapperStrategy.getModelMapper<OrderHistoryNetworkMapper, OrderHistoryRecord, OrderHistoryApi>()
            val record = networkMapper.mapWithLocal(order, paymentData)
            val dbMapper = mapperStrategy.getModelMapper<RepoDbMapper<OrderHistoryRecord, OrderEntity>, OrderHistoryRecord, OrderEntity>()
            // The fresh record is written back locally so the next call can be served from the
            // cache while it stays valid.
            local.saveOrders(listOf(dbMapper.mapDb(record)))
            record
        }.toResultData()
    }

    override suspend fun getOrderHistoryCount(): Any? {
        return local.getOrderListItems().map { data ->
            mapperStrategy.getModelMapper<DbRepoMapper<OrderHistoryRecord, OrderListEntity>, OrderHistoryRecord, OrderEntity>()
                .map(data)
        }
    }

    override suspend fun getOrderDeliveryInfo(): Result<FeedbackReasons> {
        // Failures of the request stay in the returned Result; mapCatching also turns a throwing
        // mapper into a failure.
        return api.getFeedbackReasons().mapCatching { network ->
            mapperStrategy.getModelMapper<NetworkRepoMapper<FeedbackReasons, PostCheckoutFeedbackReasonsApi>, FeedbackReasons, PostCheckoutFeedbackReasonsApi>()
                .map(network)
        }
    }

    /**
     * The emit runs in a job launched under the name "emitPromocode", so this call returns before
     * the data is emitted.
     */
    override fun setOrderFlags(data: HashMap<*, *>) {
        launchJob("emitPromocode") {
            dbClient.emit(data)
        }
    }

    override suspend fun getOrderPayment(id: Int): Result<OrderResponse> {
        return api.getOrder(id).mapCatching { network ->
            if (network.paymentUrl.isBlank()) {
                setSyncInterval(id)
            }
            mapperStrategy.getModelMapper<NetworkRepoMapper<OrderResponse, OrderResponseApi>, OrderResponse, OrderResponseApi>()
                .map(network)
        }
    }

    override suspend fun getOrderTotals(): OrderHistoryRecord? {
        val list = local.getOrders()
        // Only the first order flagged active is mapped; with no active order, or an empty local
        // list, the result is null.
        val history = list.find { it.isActive } ?: return null
        return mapperStrategy.getModelMapper<DbRepoMapper<OrderHistoryRecord, OrderEntity>, OrderHistoryRecord, OrderEntity>()
            .map(history)
    }

}
