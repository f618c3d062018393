package app.checkout2

import address.repository.StubNetworkConfig
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.cbor.CborFileConfig
import app.cbor.CborStoreManager
import app.coroutine.ApiClientImpl
import app.flow3.DiscountRules
import app.flow3.ScopedJobCache
import app.invocation.GetOrdersUseCase
import app.network.NetworkConfig
import app.network.cart.CheckoutNetworkApi
import app.order.repo.OrderBaseSource
import app.order.repo.OrderBranoNexRepo
import app.order.repo.OrderCartItemRepo
import app.order.repo.PaymentTabTitle
import app.order.repo.PaymentType
import app.order.repo.PaymentTypeRequestRepo
import app.user.model.SavedAddress
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.data.model.order.UserOrderRepo
import ru.sylalio.lanmenix.core.network.delivery.dto.address.AddressApi
import app.orders.history.OrderHistoryRecord
import app.pickuppoints.cache.ListCache
import app.koin.DurationCache
import app.prefs.PreferencesClient
import app.prefs.PreferencesClientImpl
import app.promo2.BonusEarnWithdraw
import cache.CacheConfig
import delivery.model.PickupPoint
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import order.db.model.DeliveryOrderDbModel
import orders.OrdersStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.data.initializer.MapperStartupModule
import ru.sylalio.lanmenix.core.data.mapper.MapperModule
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.DbRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.ModelMapper
import ru.sylalio.lanmenix.core.data.mapper.NetworkDbMapper
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.data.order.initializer.RepoOrderStartupModule
import ru.sylalio.lanmenix.core.db.order.initializer.OrderDbClientStartupModule
import ru.sylalio.lanmenix.core.db.order.models.BonusEarnWithdrawDbModel
import ru.sylalio.lanmenix.core.db.order.models.pickup.PickupPointDbModel
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.core.network.cart.dto.BonusEarnWithdrawApi
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryHistoryApi
import ru.sylalio.lanmenix.core.network.delivery.initializer.DeliveryNetworkStartupModule
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartInitialApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartItemShortApi
import ru.sylalio.lanmenix.core.network.order.initializer.OrderNetworkStartupModule
import app.storage2.OrdersFilterType
import session.OfferRepoRecord
import stubserver.CheckoutEndpoints
import stubserver.StubServer

/** The order jobs through OrderHistoryRepository and the stub server: the active orders listed and stored, an order placed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderHistoryJobTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private inline fun <reified T> off(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> if (m.returnType == Boolean::class.javaPrimitiveType) false else null } as T

    // The promo and delivery mapper modules (out of the build) own these pairs; orders with no bonus or delivery never use them.
    private inline fun <reified D : Any, reified N : Any> org.koin.core.module.Module.unused() =
        single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(D::class, N::class))) {
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NetworkRepoMapper::class.java, RepoNetworkMapper::class.java, NetworkDbMapper::class.java, DbRepoMapper::class.java)) { _, m, _ ->
                error("unused mapper ${m.name}")
            } as ModelMapper<*, *>
        }

    // The app's order modules over the stub server; what they get from modules out of the build is given here.
    private fun orders(server: StubServer): OrderRepository {
        CborStoreManager.configure(CborFileConfig(app.filesDir)) // as EDataStoreInitializer does at start
        val prefs = app.getSharedPreferences("orders", Context.MODE_PRIVATE)
        return koinApplication {
            androidContext(app)
            modules(
                module {
                    single<NetworkConfig> { StubNetworkConfig(server.baseUrl) }
                    single<PreferencesClient> { PreferencesClientImpl(prefs, prefs, prefs, Json) }
                    single<ApiClientImpl> { object : ApiClientImpl, CoroutineScope by CoroutineScope(Dispatchers.IO) {} }
                    single<CacheConfig> { object : CacheConfig { override fun ttlFor(request: cache.CacheRequest) = 60_000L } }
                    factory<DiscountRules> { ScopedJobCache() }
                    single<ListCache> {
                        object : ListCache(DurationCache("pickup_points", { 60_000L })) {
                            override suspend fun fetchMissing(ids: List<Int>) = Result.success(emptyList<PickupPoint>())
                            override suspend fun fetchRemoteData() = Result.success<Any>(emptyList<PickupPoint>())
                            override fun map(data: Any) = data
                        }
                    }
                    single<OfferRepoRecord> { object : OfferRepoRecord { override val isSyncEnabled = true } }
                    single { off<logging.Logger>() }
                    single { off<app.config.RemoteConfig>() }
                    single<MapperModule>(named("promo-delivery-user")) {
                        object : MapperModule {
                            override val module = module {
                                unused<BonusEarnWithdraw, BonusEarnWithdrawApi>(); unused<BonusEarnWithdrawApi, BonusEarnWithdrawDbModel>()
                                unused<DeliveryHistoryApi, DeliveryOrderDbModel>(); unused<PickupPoint, PickupPointDbModel>()
                                unused<SavedAddress, AddressApi>()
                            }
                        }
                    }
                },
                OrderNetworkStartupModule().module.value, DeliveryNetworkStartupModule().module.value,
                OrderDbClientStartupModule().module.value, MapperStartupModule().module.value, RepoOrderStartupModule().module.value,
            )
        }.koin.get<OrderRepository>()
    }

    @Test
    fun activeOrdersComeFromTheServerAndStay() = runBlocking {
        StubServer(CheckoutEndpoints()).start().use { server ->
            val placed = CheckoutNetworkApi(StubNetworkConfig(server.baseUrl))
                .fetchOrderInfo(CartInitialApi(cart = listOf(CartItemShortApi("7", 2, 150)))).getOrThrow()
            val repository = orders(server)

            val active = GetOrdersUseCase(repository).fetchOrders(OrdersFilterType.FORCE, OrdersStatus.ACTIVE, 0)
                .map { it as OrderHistoryRecord }.single()
            assertEquals(placed.id, active.orderId)
            assertEquals(300.0, active.price, 0.0)
            assertEquals("N", active.status?.code)
            // The fetched page was stored: the order database gives the same order without the server.
            assertEquals(listOf(placed.id), repository.getOrderHistory(PaginationSortAndFilterParams(), false)!!.map { it.orderId })
        }
    }

    @Test
    fun aPickupOrderIsPlacedAndListed() = runBlocking {
        StubServer(CheckoutEndpoints()).start().use { server ->
            val repository = orders(server)
            val payment = PaymentTypeRequestRepo(
                0, PaymentType.PICKUP_PAYMENT, "", null, PaymentTabTitle.CashOnDelivery, null, null, null, null, false, "", false
            )
            val order = OrderBaseSource(
                UserOrderRepo("1", "Anna", "+70000000000"), null, null, OrderBaseSource.Pickup(5, null, null, null, false),
                listOf(OrderCartItemRepo(7, "Aspirin", 2, 150.0)), emptyList(), payment, OrderBranoNexRepo(false)
            )

            val placed = (repository.placeOrder(order) as Success).value
            val listed = repository.getOrders(PaginationSortAndFilterParams(), refresh = true).single()
            assertEquals(placed.orderId, listed.orderId)
            assertEquals(300.0, listed.price, 0.0)
            assertEquals(PaymentType.PICKUP_PAYMENT.value, listed.paymentType)
            assertEquals("pickup", listed.deliveryType)
        }
    }
}
