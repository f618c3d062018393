package app.checkout2

import app.analytics.AnalyticsSink
import app.analytics.api.AnalyticsApi
import config.AppConfig
import app.flow3.DiscountRules
import app.flow3.JobHandle
import app.lazy.LazyValue
import app.network.NetworkClient
import app.order.OrderApi
import app.order.repo.CancelOrderRepo
import app.order.repo.OrdersHistoryInfoModel
import app.order.repo2.LocalPaymentSource
import app.orderdb.OrderHistoryDbEntry
import app.orders.history.OrderHistoryRecord
import app.orders.info.setOrdersHistoryInfo
import app.orderstatus.OrderStatusCache
import app.prefs.PreferencesClient
import app.scope.AppScope
import app.obmedor.retryCatching
import logging.Logger
import order.db.model.FullOrderHistoryDbModel
import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapper
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapper
import ru.sylalio.lanmenix.core.data.mapper.toResultData
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.core.network.order.dto.CancelOrderApi
import ru.sylalio.lanmenix.core.network.order.dto.OrderHistoriesApi
import ru.sylalio.lanmenix.core.network.order.dto.OrderHistoryApi
import java.util.Date

class OrderHistoryRepository(
    delegate: DiscountRules,
    private val api: OrderApi,
    private val localStore: NetworkClient,
    private val dbClient: LocalPaymentSource,
    private val cacheApi: PreferencesClient,
    private val analytics: Logger,
    private val appCoroutineScope: AppScope,
    private val mapperStrategy: MapperStrategy,
    private val eventSink: AnalyticsSink,
    private val bankCardApi: OrderStatusCache,
    private val analyticsApi: AnalyticsApi,
    private val appConfig: AppConfig,
    private var activeJob: JobHandle? = null,
    private val dbLazy: LazyValue
) : OrderRepository, DiscountRules by delegate {

    companion object

    override suspend fun getOrderHistory(
        params: PaginationSortAndFilterParams, fromNetwork: Boolean
    ): Collection<OrderHistoryRecord>? {
        return if (fromNetwork) {
            // A failed fetch returns null without falling back to the stored orders, so callers
            // can tell a network failure from an empty history.
            val nw = api.fetchOrderHistory(params).getOrNull() ?: return null
            // Fetched orders are saved before they are mapped for the caller, so the stored copy
            // is refreshed even if the caller discards the result. The flag passed here is always
            // true on this branch.
            dbClient.saveOrders(nw.map {
                mapperStrategy.getModelMapper<NetworkDbMapper<NetworkModel, FullOrderHistoryDbModel>, OrderHistoryApi, FullOrderHistoryDbModel>().mapDb(it)
            }, fromNetwork)
            // The network branch returns every fetched record; only the stored branch drops
            // records for which isOrderStatusF() is true.
            return nw.map {
                mapperStrategy.getModelMapper<NetworkRepoMapper<NetworkModel, OrderHistoryRecord>,
                        OrderHistoryRecord,
                        OrderHistoryApi>().map(it)}
        } else {
            // An empty store yields an empty collection, not null; null comes only from a failed
            // network fetch.
            dbClient.loadOrders().map {
                mapperStrategy.getModelMapper<DbRepoMapper<OrderHistoryDbEntry, OrderHistoryRecord>,
                        OrderHistoryRecord,
                        FullOrderHistoryDbModel>().map(it)}.filter { !it.isOrderStatusF() }
        }
    }

    override suspend fun cancelOrder(cancel: CancelOrderRepo) = api.cancelOrder(
        CancelOrderApi(
            orderId = cancel.orderId,
            clientId = cancel.clientId,
            forMark = cancel.withReason,
            withReason = cancel.mark,
            reasons = cancel.reasons,
            comment = cancel.comment,
            serviceComment = cancel.serviceComment
        )
    )

    override suspend fun rateOrder(orderId: Int, rating: String, comment: String) =
        // The last update time is stored on every attempt of the rating request.
        retryCatching {
            cacheApi.setLastUpdateTime(Date().time)
            api.rateOrder(orderId, rating, comment)
        }
            .mapCatching { response: OrderHistoriesApi ->
                val data = mapperStrategy.getModelMapper<NetworkRepoMapper<NetworkModel, OrderHistoryRecord>, OrderHistoryRecord, OrderHistoryApi>()
                    .map(response.data[0])
                // The rated order is written back to storage so later reads without the network
                // show the new rating.
                dbClient.updateOrders(
                    listOf(
                        mapperStrategy.getModelMapper<RepoDbMapper<OrderHistoryRecord, FullOrderHistoryDbModel>, OrderHistoryRecord, FullOrderHistoryDbModel>()
                            .mapDb(data)
                    )
                )
                // The caller gets the same mapped record that was stored, not a reread from
                // storage.
                data
            }
            .toResultData()

    /**
     * This reads only from storage. An id that was never saved returns null, with no network call.
     */
    suspend fun fetchOrderById(id: Int): OrderHistoryRecord? {
        return dbClient.loadOrder(id)?.let {
            mapperStrategy.getModelMapper<DbRepoMapper<FullOrderHistoryDbModel, OrderHistoryRecord>, OrderHistoryRecord, FullOrderHistoryDbModel>().map(it)
        }
    }

    /**
     * A failed request yields null, the same as a response with no date.
     */
    override suspend fun getPendingOrders(): Date? = api.fetchCompletedDate().getOrNull()?.date
    fun setSyncInterval(interval: Int) {
        cacheApi.setSyncInterval(interval)
    }

    override fun getOrderActiveCount(): Int {
        return cacheApi.getActiveCount()
    }


    override fun saveOrderState(info: OrdersHistoryInfoModel) {
        with(cacheApi) { setOrdersHistoryInfo(info) }
    }


    override fun getPromoCodes(): Set<String> {
        return cacheApi.getPromoCodes()
    }


    override fun setLastSyncDate(date: Date) {
        cacheApi.setLastSyncDate(date)
    }

}
