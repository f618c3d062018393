/*
 * Builds a real OrderRepository over the stub server from the app's order network, delivery
 * network, order database, mapper and order-repository startup modules. One hand-written module
 * gives them a network config, preferences, caches, a coroutine scope, a logger, remote config and
 * a mapper module. That mapper module's mappers throw on any call. Each call builds a new,
 * isolated Koin graph, so callers get a fresh repository with nothing shared through Koin.
 */
package app.checkout2

import address.repository.StubNetworkConfig
import ru.sylalio.lanmenix.datastore.initializer.EDataStoreInitializer
import android.app.Application
import android.content.Context
import app.coroutine.ApiClientImpl
import app.flow3.DiscountRules
import app.flow3.ScopedJobCache
import app.network.NetworkConfig
import app.user.model.SavedAddress
import ru.sylalio.lanmenix.core.network.delivery.dto.address.AddressApi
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
import kotlinx.serialization.json.Json
import order.db.model.DeliveryOrderDbModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module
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
import ru.sylalio.lanmenix.core.network.cart.dto.BonusEarnWithdrawApi
import ru.sylalio.lanmenix.core.network.delivery.dto.DeliveryHistoryApi
import ru.sylalio.lanmenix.core.network.delivery.initializer.DeliveryNetworkStartupModule
import ru.sylalio.lanmenix.core.network.order.initializer.OrderNetworkStartupModule
import ru.sylalio.lanmenix.di.fake
import session.OfferRepoRecord
import stubserver.StubServer

// The promo and delivery mapper modules (out of the build) own these pairs; orders with no bonus or delivery never use them.
private inline fun <reified D : Any, reified N : Any> org.koin.core.module.Module.unused() =
    single<ModelMapper<*, *>>(named(MapperStrategy.getClassesConcat(D::class, N::class))) {
        // A JDK proxy that implements all four mapper interfaces and throws on any call, so a test
        // that reaches one fails with the method's name. It is registered under the qualifier
        // MapperStrategy.getClassesConcat builds from the pair D, N.
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NetworkRepoMapper::class.java, RepoNetworkMapper::class.java, NetworkDbMapper::class.java, DbRepoMapper::class.java)) { _, m, _ ->
            error("unused mapper ${m.name}")
        } as ModelMapper<*, *>
    }

// The app's order modules over the stub server; what they get from modules out of the build is given here.
fun stubOrderRepository(app: Application, server: StubServer): OrderRepository {
    // Runs before the graph is built, so stores are set up by the time the modules first use them.
    EDataStoreInitializer().create(app) // the stores' set-up at start
    // One preferences file, named "orders", is passed three times to PreferencesClientImpl below.
    val prefs = app.getSharedPreferences("orders", Context.MODE_PRIVATE)
    // An isolated container per call; only the resolved OrderRepository is handed back.
    return koinApplication {
        androidContext(app)
        modules(
            module {
                single<NetworkConfig> { StubNetworkConfig(server.baseUrl) }
                single<PreferencesClient> { PreferencesClientImpl(prefs, prefs, prefs, Json) }
                // A coroutine scope on Dispatchers.IO with no other members overridden.
                single<ApiClientImpl> { object : ApiClientImpl, CoroutineScope by CoroutineScope(Dispatchers.IO) {} }
                // Every cache request lives 60,000 ms.
                single<CacheConfig> { object : CacheConfig { override fun ttlFor(request: cache.CacheRequest) = 60_000L } }
                // factory gives a new ScopedJobCache on each resolution, unlike the singles around
                // it.
                factory<DiscountRules> { ScopedJobCache() }
                single<ListCache> {
                    // Pickup-point cache, 60,000 ms, that always yields an empty list of points.
                    object : ListCache(DurationCache("pickup_points", { 60_000L })) {
                        override suspend fun fetchMissing(ids: List<Int>) = Result.success(emptyList<PickupPoint>())
                        override suspend fun fetchRemoteData() = Result.success<Any>(emptyList<PickupPoint>())
                        // Identity mapping, so the fetched empty list passes through unchanged.
                        override fun map(data: Any) = data
                    }
                }
                // Sync enabled with a fixed token.
                single<OfferRepoRecord> { object : OfferRepoRecord { override val isSyncEnabled = true; override val userToken = "token" } }
                single { fake<logging.Logger>() }
                single { fake<app.config.RemoteConfig>() }
                // Registered under the "promo-delivery-user" qualifier, so it sits beside the
                // other MapperModule definitions instead of replacing them.
                single<MapperModule>(named("promo-delivery-user")) {
                    object : MapperModule {
                        override val module = module {
                            // Five mapper pairs in all: two bonus, two delivery or pickup, and one
                            // address.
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
