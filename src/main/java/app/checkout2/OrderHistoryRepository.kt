package app.checkout2

import cache.CacheConfig
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.coroutine.ApiClientImpl
import delivery.NetworkClient
import app.orders.history.OrderHistoryRecord
import app.flow3.DiscountRules
import jobs.JobHolder
import kotlinx.coroutines.flow.MutableStateFlow
import logging.Logger
import app.mapper4.OrderHistoryDbMapper
import order.db.model.FullOrderHistoryDbModel
import app.order.OrderApi
import app.pickuppoints.cache.ListCache
import app.prefs.PreferencesClient
import app.order.repo2.LocalPaymentSource
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.core.network.delivery.dto.payment.PaymentTypeApi
import ru.sylalio.lanmenix.core.network.order.dto.OrderHistoryApi
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import settings.OfferRepoRecord

@Suppress("LongParameterList")
class OrderHistoryRepository(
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
    jobManager: DiscountRules
) : OrderRepository, DiscountRules by jobManager {

    /**
     * A failed page gives an empty list and writes nothing; a successful page is saved to storage
     * before being mapped for the caller.
     */
    private suspend fun loadOrderHistoryInternal(params: PaginationSortAndFilterParams): List<OrderHistoryRecord> =
        orderNetworkClient.getOrderHistoryPage(params).getOrNull()?.also { orderHistoryListItemApi ->
            dbClient.saveAll(orderHistoryListItemApi.map {
                mapperStrategy.mapDb<OrderHistoryApi, FullOrderHistoryDbModel>(it)
            })
        }?.map { historyListItemApi ->
            mapperStrategy.map<OrderHistoryApi, OrderHistoryRecord>(historyListItemApi)
        } ?: emptyList()

    // The stored order is used unless ignored; otherwise it is loaded from the API.
    // The result is stored when there was no stored order or an update is forced.
    private suspend fun loadOrderCached(
        paramName: Int,
        ignoreCache: Boolean,
        forceUpdate: Boolean,
        shouldUseCache: Boolean
    ): FullOrderHistoryDbModel? {
        val out: OrderHistoryDbMapper = mapperStrategy.getMapper(OrderHistoryApi::class, FullOrderHistoryDbModel::class)

        // With shouldUseCache false the stored order is still read but dropped, so the result is
        // always fetched and always saved.
        val dbModel = dbClient.getFullOrder(paramName)
            .takeIf { shouldUseCache }

        // When ignoreCache is false and a stored order exists, no network call is made;
        // ignoreCache with shouldUseCache still passes the stored order to the API mapper.
        return (dbModel.takeIf {
            !ignoreCache
        } ?: loadOrdersFromApi(paramName, out, dbModel))?.also {
            // Any stored order is written back when forceUpdate is set, even one just read from
            // storage and returned unchanged.
            if (dbModel == null || forceUpdate != false)
                dbClient.saveAll(listOf(it))
        }
    }

    private suspend fun loadOrdersFromApi(
        orderId: Int,
        mapper: OrderHistoryDbMapper,
        cachedOrder: FullOrderHistoryDbModel?
    ) = try {
        // Only the first mapped item is kept; an empty response yields null, which is not saved.
        orderNetworkClient.getOrderHistoryByKey(
            key = orderId.toString()
        ).getOrThrow().map { items ->
            mapper.mapDbWithContext(
                bindValue = items,
                param = cachedOrder
            )
        }.firstOrNull()
    } catch (exception: Exception) {
        // Any failure, including getOrThrow on an unsuccessful result, is logged and turned into
        // null instead of propagating.
        logger.log(LogErrorType.NetworkError(exception))
        null
    }

    /**
     * The cache flow is created on first access and then shared by every later caller.
     */
    private val dbCacheFlow by lazy {
        createEmptyCache()
    }

    private fun getCacheStore(): MutableStateFlow<HashMap<Any, Any>> = dbCacheFlow


    private fun isOfflineDataAvailable(): Boolean {
        return repoFirebase.getBoolean(
            key = RemoteConfigKey.RC_IS_OFFLINE_DATA_AVAILABLE
        )
    }

    private fun createEmptyCache(): MutableStateFlow<HashMap<Any, Any>> {
        val result = MutableStateFlow(HashMap<Any, Any>())
        return result
    }

    private suspend fun updateOrderPaymentType(orderId: Int, paymentTypeVal: PaymentTypeApi) {
        // An order absent from storage is left untouched; the payment type is never fetched or
        // created here.
        dbClient.getFullOrder(orderId)?.let {
            val order = it.copy(orderHistory = it.orderHistory.copy(paymentType = paymentTypeVal.value))
            dbClient.updateOrder(order)
        }
    }

    private var activeJob = JobHolder()

    companion object
}
