package app.checkout2

import app.config.RemoteConfig
import app.coroutine.ApiClientImpl
import app.flow3.DiscountRules
import app.flow3.JobHandle
import app.order.OrderApi
import app.order.repo.PaymentType
import app.order.repo.PaymentUrlForOrder
import app.order.repo2.LocalPaymentSource
import app.orders.history.OrderHistoryRecord
import app.pickuppoints.cache.ListCache
import app.prefs.PreferencesClient
import banks.BanksInfoSource
import cache.CacheConfig
import ru.sylalio.lanmenix.core.common.model.DbModel
import delivery.model.PickupPoint
import kotlinx.coroutines.CoroutineScope
import logging.Logger
import offer.OfferRepoRecord
import order.db.model.FullOrderHistoryDbModel
import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapper
import ru.sylalio.lanmenix.core.data.mapper.toResultData
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.core.network.delivery.dto.payment.PaymentTypeApi
import ru.sylalio.lanmenix.core.network.order.dto.banks.BanksInfoApi
import ru.sylalio.lanmenix.core.network.order.dto.payment.ChangePaymentTypeRequestApi
import ru.sylalio.lanmenix.core.network.dto.order.payment.PaymentUrlResponse
import java.util.Date

/**
 * DiscountRules members come from `delegate` unless overridden here.
 */
class OrderHistoryRepository(
    private val delegate: DiscountRules,
    private val api: OrderApi,
    private val dbClient: LocalPaymentSource,
    private val cacheApi: PreferencesClient,
    private val analytics: Logger,
    private val appCoroutineScope: ApiClientImpl,
    private val mapperStrategy: MapperStrategy,
    private val eventSink: RemoteConfig,
    private val bankCardApi: CacheConfig,
    private val analyticsApi: ListCache,
    private val appConfig: OfferRepoRecord,
    private val dbLazy: Lazy<*>
) : OrderRepository, DiscountRules by delegate {

    companion object

    private var activeJob: JobHandle? = null

    override suspend fun getOrderById(id: Int): ResultData<PaymentUrlForOrder> {
        return api.getOrderShipment(id)
            .mapCatching {
                // setSyncInterval runs before mapping, so it still happens if the mapper then
                // throws and the result becomes a failure.
                if (it.paymentUrl.isBlank()) {
                    setSyncInterval(id)
                }

                mapperStrategy
                    .getModelMapper<NetworkRepoMapper<PaymentUrlResponse, PaymentUrlForOrder>, PaymentUrlForOrder, PaymentUrlResponse>()
                    .map(it)
            }
            .toResultData()
    }

    override suspend fun getOrderHistoryById(
        id: Int,
        withItems: Boolean,
        withPayment: Boolean,
        withDelivery: Boolean
    ): ResultData<Pair<OrderHistoryRecord, PickupPoint>> {
        // Zero and negative ids are rejected before any cache or database lookup.
        if (id <= 0) return Failure()

        val dbModels = loadOrderCached(id, withItems, withPayment, withDelivery)
            ?: return Failure()

        // A missing pickup order is read as id 0, which skips the remote lookup.
        val pickupOrderId = dbModels.orderHistory.pickupOrder?.id ?: 0

        val pickupPoint = if (pickupOrderId == 0) {
            PickupPoint.create()
        } else {
            // If the fetch fails or returns an empty list, an empty PickupPoint is used, so the
            // order is still returned.
            analyticsApi.fetchMissing(listOf(pickupOrderId)).getOrNull()?.firstOrNull()
                ?: PickupPoint.create()
        }

        val orderHistory = mapperStrategy
            .getModelMapper<DbRepoMapper<FullOrderHistoryDbModel, OrderHistoryRecord>, OrderHistoryRecord, FullOrderHistoryDbModel>()
            .map(dbModels)

        return Success(Pair(orderHistory, pickupPoint))
    }

    override suspend fun submitOrder(order: OrderHistoryRecord) {
        dbClient.saveOrder(
            mapperStrategy
                .getModelMapper<RepoDbMapper<OrderHistoryRecord, FullOrderHistoryDbModel>, OrderHistoryRecord, FullOrderHistoryDbModel>()
                .mapDb(order)
        )
    }

    override suspend fun getOrderStatus(id: Int?): ResultData<BanksInfoSource> {
        return api.getOrderStatus(id)
            .mapCatching {
                mapperStrategy
                    .getModelMapper<NetworkRepoMapper<BanksInfoApi, BanksInfoSource>, BanksInfoSource, BanksInfoApi>()
                    .map(it)
            }
            .toResultData()
    }

    override suspend fun <R> runExclusive(
        name: String,
        force: Boolean,
        timeout: Long,
        block: suspend CoroutineScope.() -> R
    ): Result<R> {
        // Explicit override that forwards to the same delegate as the class-level delegation.
        // Name, force flag, timeout and block are passed unchanged.
        return delegate.runExclusive(name, force, timeout, block)
    }

    override val lastSyncDate: Date
        get() = cacheApi.lastSyncDate

    override suspend fun updateOrderStatus(id: Int, paymentType: PaymentType): Result<Unit> {
        // This `when` has no else branch, so a new PaymentType value will not compile until it is
        // mapped here. COURIER_CASH is sent as CASH.
        val paymentTypeApi = when (paymentType) {
            PaymentType.BNPL -> PaymentTypeApi.BNPL
            PaymentType.SBP -> PaymentTypeApi.SBP
            PaymentType.CARD -> PaymentTypeApi.CARD
            PaymentType.COURIER_CASH -> PaymentTypeApi.CASH
            PaymentType.PICKUP_PAYMENT -> PaymentTypeApi.PICKUP_PAYMENT
            PaymentType.CORPORATE_BILL -> PaymentTypeApi.CORPORATE_BILL
        }

        val result = api.changePaymentType(id, ChangePaymentTypeRequestApi(paymentType = paymentTypeApi))

        // The local copy changes only after the server accepts the new payment type. The server
        // result is returned as is, even when there is no local order to update.
        if (result.isSuccess) {
            val order = fetchOrderById(id)

            // If no local order has this id, the local payment type is left as it was and the call
            // still reports the server result.
            if (order != null) {
                updateOrderPaymentType(order.orderId, paymentTypeApi)
            }
        }

        return result
    }

    override suspend fun getOrders(
        params: PaginationSortAndFilterParams,
        refresh: Boolean
    ): List<OrderHistoryRecord> {
        // With refresh set, the local database is not read at all.
        if (refresh) {
            return loadOrderHistoryInternal(params)
        }

        val dbOrders = dbClient.loadOrders(params.limit, params.offset)
            .map {
                mapperStrategy
                    .getModelMapper<DbRepoMapper<DbModel, OrderHistoryRecord>, OrderHistoryRecord, FullOrderHistoryDbModel>()
                    .map(it)
            }

        if (dbOrders.isNotEmpty()) {
            return dbOrders
        }

        return loadOrderHistoryInternal(params)
    }

}
