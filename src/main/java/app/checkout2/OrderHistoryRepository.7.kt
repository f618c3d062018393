package app.checkout2

import analytics.AnalyticsLogger
import auth.AuthSession
import auth.UserAuthManager
import cache.CacheSettings
import config.AppRuntimeConfig
import dateutils.DateUtils
import device.DeviceAuthManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.order.OrderApi
import orderdao.BasketCheckoutDbClient
import order.db.model.FullOrderHistoryDbModel
import orderdb.OrderStatusDbModel
import orderhistory.OrderHistory
import orderhistory.OrderStatus
import orderpolicy.OrderHistoryPolicy
import ordersrepo.OrdersHistoryInfoRepo
import app.order.repo.PaymentType
import preferences.PersonalPreferences
import products.ProductManager
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapper
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapper
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.core.network.order.dto.OrderHistoryApi
import ru.sylalio.lanmenix.core.network.order.dto.OrderPaymentStatus
import ru.sylalio.lanmenix.core.network.order.dto.OrdersHistoryInfoApi
import sorting.OrderSortType
import theme.AppThemeController
import themeconfig.AppThemeConfig
import java.util.Date

class OrderHistoryRepository(
        private val delegate: UserAuthManager,
        private val api: OrderApi,
        private val localStore: PersonalPreferences,
        private val dbClient: BasketCheckoutDbClient,
        private val cacheApi: ProductManager,
        private val appConfig: AppRuntimeConfig,
        private val bankCardApi: AppThemeController,
        private val mapperStrategy: MapperStrategy,
        private val analyticsApi: AppThemeConfig,
        private val eventSink: DeviceAuthManager,
        private val orderSortType: OrderSortType,
        private val cacheSettings: CacheSettings,
        private val analytics: AnalyticsLogger,
) : OrderRepository, UserAuthManager by delegate {

    companion object {
        /**
         * The number of orders fetched from offset 0 when the cached count already matches the
         * server count.
         */
        private const val INITIAL_CHUNK_SIZE = 5
    }

    private var authSession: AuthSession? = null

    override suspend fun getOrdersByPaymentState(force: Boolean): List<OrderHistory> =
            tagOperation("getOrderHistory", force) loadTag@{
                val db = withContext(Dispatchers.IO) {
                    getCachedOrders()
                }
                // The cached orders are returned unchanged when sorting is disabled, or when the
                // call is not forced and the saved history info is still fresh under the cache
                // settings.
                if (!orderSortType.isEnabled() ||
                                !force &&
                                OrderHistoryPolicy.isCacheActual(
                                        OrderHistoryPolicy.getSavedInfo(localStore),
                                        cacheSettings,
                                        appConfig,
                                )
                ) {
                    return@loadTag db
                }
                // A failed info request falls back to the cache instead of throwing.
                val infoApi = api.getOrdersHistoryInfo().getOrNull() ?: return@loadTag db
                val infoRepo =
                        mapperStrategy
                                .getModelMapper<
                                        NetworkRepoMapper<OrdersHistoryInfoApi, OrdersHistoryInfoRepo>,
                                        OrdersHistoryInfoRepo,
                                        OrdersHistoryInfoApi,
                                >()
                                .map(infoApi)
                // Without force, a server lastUpdate that is not newer than the saved one means
                // nothing has changed, so the cache is returned.
                if (infoRepo == null ||
                                !force &&
                                infoRepo.lastUpdate <= OrderHistoryPolicy.getSavedInfo(localStore).lastUpdate
                ) {
                    return@loadTag db
                }
                // Hidden ids come from the database when it returns a list. When it returns null,
                // the preference set is used instead.
                val storedIds = dbClient.getHiddenOrderIds() ?: localStore.hiddenOrderIds.toList()
                val latestOrder = dbClient.getLatestOrder()
                // A full reload happens when forced or when the cached count differs from the
                // server's ordersCount. Otherwise only the first INITIAL_CHUNK_SIZE orders are
                // fetched and merged.
                val shouldRefreshAll =
                        force || db.size != infoRepo.ordersCount
                val limit =
                        if (shouldRefreshAll) infoRepo.ordersCount else INITIAL_CHUNK_SIZE
                val pagination =
                        if (shouldRefreshAll) {
                            // Both branches build the same request from offset 0. Only the limit
                            // differs between a full refresh and a partial one.
                            PaginationSortAndFilterParams(0, limit)
                        } else {
                            PaginationSortAndFilterParams(0, limit)
                        }
                // A failed page request also falls back to the cache, and nothing is written.
                val idsApi = api.getOrdersPage(pagination).getOrNull() ?: return@loadTag db
                val strategy = mapperStrategy
                val idsDb =
                        idsApi.map {
                            strategy
                                    .getModelMapper<
                                            NetworkDbMapper<OrderHistoryApi, FullOrderHistoryDbModel>,
                                            OrderHistoryApi,
                                            FullOrderHistoryDbModel,
                                    >()
                                    .mapDb(it)
                        }
                // Fixed at the start of the refresh and shared by the merge and payment-check
                // passes, so one order cannot count as fresh in one pass and stale in the other.
                // Example: 30 * 60 * 1000 = 1,800,000 ms back from the current time.
                val thirtyMinutesAgo = Date().time - 30 * 60 * 1000L
                val currentItemsByOrder =
                        db.associateBy { it.id }

                // Take the remote order when it is newer than the cached one or is a fresh, not rejected order
                val updatedOrders =
                        idsDb.map { full ->
                            val remoteUpdatedAt = full.order.updatedAt?.time ?: 0L
                            val cachedUpdatedAt = currentItemsByOrder[full.order.id]?.updatedAt?.time ?: 0L
                            val isRecentOrder =
                                    full.order.status?.code != "R" &&
                                            full.order.createdAt.time >= thirtyMinutesAgo
                            // The ">=" means a tie with the cached timestamp still takes the
                            // remote copy. When both timestamps are missing, both default to 0, so
                            // the remote copy wins.
                            if (remoteUpdatedAt >= cachedUpdatedAt || isRecentOrder) {
                                var result = full
                                if (full.order.status?.code != "R") {
                                    val cached = currentItemsByOrder[full.order.id]
                                    // A locally set status overrides the server status, but only
                                    // for orders the server has not marked "R". A rejected order
                                    // always keeps the server status.
                                    if (cached != null && cached.hasLocalStatus) {
                                        val status =
                                                cached.status?.let { cachedStatus ->
                                                    mapperStrategy
                                                            .getModelMapper<
                                                                    RepoDbMapper<OrderStatus, OrderStatusDbModel>,
                                                                    OrderStatus,
                                                                    OrderStatusDbModel,
                                                            >()
                                                            .mapDb(cachedStatus)
                                                }
                                        result = full.copy(order = full.order.copy(status = status))
                                    }
                                }
                                val cached = currentItemsByOrder[full.order.id]
                                if (cached != null) {
                                    // If the order was cached as pickup or courier cash and the
                                    // server now reports online payment, the cached payment type
                                    // is kept.
                                    if (cached.paymentType == PaymentType.PICKUP_PAYMENT.code && full.isOnlinePayment) {
                                        result =
                                                result.copy(
                                                        order =
                                                                result.order.copy(
                                                                        paymentType = PaymentType.PICKUP_PAYMENT.code
                                                                )
                                                )
                                    } else if (cached.paymentType == PaymentType.COURIER_CASH.code &&
                                                    full.isOnlinePayment
                                    ) {
                                        result =
                                                result.copy(
                                                        order =
                                                                result.order.copy(
                                                                        paymentType = PaymentType.COURIER_CASH.code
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
                            if (full.order.createdAt.time >= thirtyMinutesAgo &&
                                            full.isOnlinePayment &&
                                            full.order.status?.code != "R"
                            ) {
                                // One payment request is made per matching order. If a request
                                // fails, that order is left unchanged. A PAID result marks the
                                // order fully paid by setting paidSum to price.
                                val paymentStatus = api.getOrderPayment(full.order.id).getOrNull()
                                if (paymentStatus != null) {
                                    if (paymentStatus.status == OrderPaymentStatus.PAID) {
                                        full.copy(order = full.order.copy(paidSum = full.order.price))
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

                val reviewedOrders =
                        paidOrders.map { full ->
                            if (full.canBeReviewed) {
                                // The latest order's review flag, when present, is applied to
                                // every reviewable order. The per-id preference lookup is used
                                // only when that flag is null.
                                val isReviewed =
                                        latestOrder?.order?.isReviewed
                                                ?: localStore.reviewedOrderIds.contains(full.order.id)
                                full.copy(order = full.order.copy(isReviewed = isReviewed))
                            } else {
                                full
                            }
                        }

                val preparedOrders =
                        reviewedOrders.map { full ->
                            val cachedOrder = db.firstOrNull { it.id == full.order.id }
                            // Missing pickup date: take it from the cached order or load the order again
                            val pickupDate =
                                    if (full.order.pickup?.date.isNullOrBlank() &&
                                                    cachedOrder?.pickupTime?.dateTime != DateUtils.emptyDateTime
                                    ) {
                                        DateUtils.formatDateTime(cachedOrder?.pickupTime?.dateTime)
                                    } else if (full.order.pickup?.date.isNullOrBlank()) {
                                        api.getOrderDetails(full.order.id.toString())
                                                .getOrNull()
                                                ?.firstOrNull()
                                                ?.pickup
                                                ?.date
                                                ?: ""
                                    } else {
                                        full.order.pickup?.date ?: ""
                                    }
                            var prepared = full
                            // Hidden state is only ever set to true here. It is never cleared for
                            // ids missing from the stored list.
                            if (storedIds.contains(full.order.id)) {
                                prepared = prepared.copy(order = prepared.order.copy(isHidden = true))
                            }
                            // The pickup and status rows, and the bonus below, receive the parent
                            // order id so they can be linked to their order.
                            prepared =
                                    prepared.copy(
                                            order =
                                                    prepared.order.copy(
                                                            pickup =
                                                                    prepared.order.pickup?.copy(
                                                                            orderId = full.order.id,
                                                                            date = pickupDate,
                                                                    )
                                                    )
                                    )
                            if (full.order.status != null) {
                                prepared =
                                        prepared.copy(
                                                order =
                                                        prepared.order.copy(
                                                                status =
                                                                        prepared.order.status?.copy(
                                                                                orderId = full.order.id
                                                                        )
                                                        )
                                        )
                            }
                            // The item key joins the order id, the product id and price * 100. For
                            // example, order 12, product 7 and price 3.5 give "127350.0".
                            // Different id combinations can produce the same key.
                            val items =
                                    full.items.map { item ->
                                        item.copy(key = "${full.order.id}${item.productId}${item.price * 100}")
                                    }
                            prepared.copy(
                                    items = items,
                                    bonus = full.bonus?.copy(orderId = full.order.id),
                            )
                        }

                // Orders are stored before the history info is saved. A failed insert therefore
                // leaves the old lastUpdate, and the next call retries.
                dbClient.insertOrders(preparedOrders)
                OrderHistoryPolicy.saveInfo(localStore, infoRepo)
                val recentProductIds =
                        preparedOrders
                                .flatMap { it.items }
                                .map { it.productId }
                                .take(20)
                                .toList()
                localStore.saveRecentProductIds(recentProductIds)
                // The result is read back from the database, so it reflects what was stored rather
                // than the in-memory list.
                getCachedOrders()
            }
}
