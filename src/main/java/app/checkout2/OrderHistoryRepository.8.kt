package app.checkout2

import app.coroutine.ApiClientImpl
import app.pickuppoints.cache.ListCache
import cacheconfig.CacheConfig
import ru.sylalio.lanmenix.core.data.model.SavedCardRepo
import app.config.RemoteConfig
import order.db.model.FullOrderHistoryDbModel
import ru.sylalio.lanmenix.core.data.model.order.DeliveryPaymentsRequestRepo
import app.flow3.DiscountRules
import discount.DiscountState
import feedback.FeedbackReasonsSource
import app.orders.history.OrderHistoryRecord
import kotlinx.coroutines.delay
import app.order.repo2.LocalPaymentSource
import model.OrderPaymentStatus
import app.order.repo.OrdersHistoryInfoModel
import app.order.repo.PaymentResponse
import app.order.repo.PaymentsWithCards
import app.order.repo.RecipientModel
import network.NetworkClient
import app.order.OrderApi
import orderapi.OrderInfoApiModel
import app.prefs.PreferencesClient
import app.promo2.PromoType
import retry.retryIO
import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.data.mapper.toResultData
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryOrderPaymentsRequestApi
import ru.sylalio.lanmenix.core.network.delivery.dto.payment.PaymentResponseApi
import ru.sylalio.lanmenix.core.network.delivery.dto.savedcard.SavedCardApi
import ru.sylalio.lanmenix.core.network.order.dto.evaluate.FeedbackReasonsApi
import storage.getOrdersHistoryInfo
import storage.setPromoCodeReferral
import store.CacheStore
import kotlin.reflect.typeOf

class OrderHistoryRepository(
    discountRules: DiscountRules,
    private val api: OrderApi,
    private val networkClient: NetworkClient,
    private val dbClient: LocalPaymentSource,
    private val appPrefsStorage: PreferencesClient,
    private val analyticsMainDispatcher: ApiClientImpl,
    private val cacheStore: CacheStore,
    private val mapperStrategy: MapperStrategy,
    private val remoteConfig: RemoteConfig,
    private val bankCard: CacheConfig,
    private val feedbackSource: ListCache,
    private var discountState: DiscountState,
    private val joinCloseHeader: Lazy<JoinCloseHeader>
) : OrderRepository, DiscountRules by discountRules {

    override suspend fun getOrderReceipt(orderId: Int) = api.getOrderReceipt(orderId).toResultData()

    /**
     * Feedback reasons are requested and mapped here; a mapping error becomes a failure result
     * instead of being thrown.
     */
    override suspend fun getOrderDrafts() = api.getFeedbackReasons().mapCatching {
        mapperStrategy.getModelMapper<FeedbackReasonsSource, FeedbackReasonsApi,
                NetworkRepoMapper<FeedbackReasonsApi, FeedbackReasonsSource>>().map(it)
    }.toResultData()

    // Waits before polling the payment status with retries
    override suspend fun getOrderPaymentStatus(orderId: Int, delayMillis: Long) = run {
        // The delay runs once before the first request and is not repeated between retries; a
        // delayMillis of zero polls at once.
        delay(delayMillis)
        retryIO { api.getPaymentStatus(orderId) }
            .mapCatching { OrderPaymentStatus.valueOf(it.status.name) }
            .toResultData()
    }

    override fun setOrderSortType(anotherRecipient: RecipientModel) {
        // The recipient is stored under the "another_recipient" key with its full type, so reading
        // it back needs the same RecipientModel type.
        appPrefsStorage.putValue(anotherRecipient, "another_recipient", typeOf<RecipientModel>(), false)
    }

    override fun getOrderCache(): HashMap<Int, Pair<OrderInfoApiModel, Long?>> {
        return appPrefsStorage.getOrderCache()
    }

    override fun setOrderLimit(limit: Int) {
        appPrefsStorage.setOrderLimit(limit)
    }

    override fun getOrderIds(): List<Int> {
        return appPrefsStorage.getSearchRecentIds()
    }

    override fun setOrderList(searchRecentIds: List<Int>) {
        appPrefsStorage.setSearchRecentIds(searchRecentIds)
    }

    override fun getOrderState(): OrdersHistoryInfoModel {
        return appPrefsStorage.getOrdersHistoryInfo()
    }

    /**
     * The order cache and the referral promo type are written as two separate preference writes,
     * cache first; nothing rolls the cache back if the second write fails.
     */
    override fun setOrderStatusFilter(data: HashMap<Int, Pair<OrderInfoApiModel, Long?>>, promoCodeReferral: PromoType) {
        appPrefsStorage.setOrderCache(data = data)
        appPrefsStorage.setPromoCodeReferral(promoCodeReferral = promoCodeReferral)
    }

    override suspend fun getOrderHistoryList(): List<OrderHistoryRecord> {
        // Orders come only from the local database, so the list reflects what was last stored, not
        // the server.
        return dbClient.getOrders().map {
            mapperStrategy.getModelMapper<OrderHistoryRecord, FullOrderHistoryDbModel,
                    DbRepoMapper<FullOrderHistoryDbModel, OrderHistoryRecord>>().map(it)
        }
    }

    /**
     * A null filter is handed to the mapper as is, which is why its input type is declared
     * nullable.
     */
    override suspend fun getOrdersByFilter(paymentOrderFilterRepo: DeliveryPaymentsRequestRepo?) =
        networkClient.getOrderPayments(
            mapperStrategy.getModelMapper<DeliveryPaymentsRequestRepo, DeliveryOrderPaymentsRequestApi,
                    RepoNetworkMapper<DeliveryPaymentsRequestRepo?, DeliveryOrderPaymentsRequestApi>>()
                .mapDto(paymentOrderFilterRepo)
        ).fold(
            onSuccess = { response ->
                Success(
                    PaymentsWithCards(
                        response.payments.map {
                            mapperStrategy.getModelMapper<PaymentResponse, PaymentResponseApi,
                                    NetworkRepoMapper<PaymentResponseApi, PaymentResponse>>().map(it)
                        },
                        response.cards.map {
                            mapperStrategy.getModelMapper<SavedCardRepo, SavedCardApi,
                                    NetworkRepoMapper<SavedCardApi, SavedCardRepo>>().map(it)
                        }
                    )
                )
            },
            onFailure = { Failure(it as? Exception) }
        )

    /**
     * This deletes the order row from the local store and returns nothing; it does not fetch a
     * shipment.
     */
    override suspend fun getOrderShipment(orderId: Int) {
        dbClient.deleteOrder(orderId)
    }

    companion object
}
