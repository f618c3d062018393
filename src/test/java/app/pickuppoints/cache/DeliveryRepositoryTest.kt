/*
 * Starts Koin with the app's order-network, delivery-network, mapper and delivery-repository
 * startup modules. On top sits a hand-made module that points the network at a stub server and
 * fakes the rest. One test loads pickup points, closes the server and loads again to see the
 * stored points. The other posts a saved address for delivery intervals. delivery() must run after
 * the server starts, because the network config takes its base URL. tearDown stops Koin and clears
 * the stored pickup points, so each start is clean.
 */
package app.pickuppoints.cache

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.config.RemoteConfig
import app.flow3.DiscountRules
import app.flow3.ScopedJobCache
import app.network.NetworkConfig
import app.obmedor.JsonConfig
import app.order.repo2.LocalPaymentSource
import app.prefs.PreferencesClient
import app.prefs.PreferencesClientImpl
import app.cbor.CborStoreManager
import cache.CacheConfig
import cache.CacheKey
import cart.network.CartApi2
import cart.offers.AvcInteractor
import regions.data.RegionRepository
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.data.delivery.initializer.RepoDeliveryStartupModule
import ru.sylalio.lanmenix.core.data.initializer.MapperStartupModule
import ru.sylalio.lanmenix.core.data.model.SavedAddress
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.network.delivery.initializer.DeliveryNetworkStartupModule
import ru.sylalio.lanmenix.core.network.order.initializer.OrderNetworkStartupModule
import ru.sylalio.lanmenix.datastore.initializer.EDataStoreInitializer
import ru.sylalio.lanmenix.di.fake
import stubserver.StubEndpoints
import stubserver.StubResponse
import stubserver.StubRoute
import stubserver.StubServer

/** The pickup points and delivery intervals as RepoDeliveryStartupModule binds them, over the order and delivery APIs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeliveryRepositoryTest {
    /**
     * Every request from this client also carries a JSON content type, on top of the stub server's
     * base URL.
     */
    private class StubNetworkConfig(baseUrl: String) : NetworkConfig {
        private val client = HttpClient(OkHttp) {
            install(ContentNegotiation) { json(JsonConfig.createJson()) }
            defaultRequest { url(baseUrl); contentType(ContentType.Application.Json) }
        }
        override fun headers() = emptyMap<String, String>()
        override fun httpClient() = client
        override fun createOkHttpClient() = OkHttpClient()
    }

    @After
    fun tearDown() {
        stopKoin()
        CborStoreManager.clearStore(CacheKey.PICKUP_POINTS.key)
    }

    /** RepoDeliveryStartupModule's bindings over the app's order and delivery clients on [server]. */
    private fun delivery(server: StubServer): Koin {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Initialises the app's data store for the application before Koin resolves anything.
        EDataStoreInitializer().create(app)
        val others = module {
            single<NetworkConfig> { StubNetworkConfig(server.baseUrl) }
            single<CacheConfig> { fake { _, _ -> 60_000L } }
            // factory gives a new ScopedJobCache each time DiscountRules is resolved.
            factory<DiscountRules> { ScopedJobCache() }
            // The Json passed in is the single bound below, so preferences use the app's JSON
            // settings.
            single<PreferencesClient> { app.getSharedPreferences("prefs", 0).let { PreferencesClientImpl(it, it, it, get()) } }
            single<Json> { JsonConfig.createJson() }
            // The offers fake answers an empty list to loadCartOffers and null to every other
            // call.
            single<AvcInteractor> { fake { m, _ -> if (m.name == "loadCartOffers") emptyList<Any>() else null } }
            single<CartApi2> { fake() }; single<LocalPaymentSource> { fake() }; single<RemoteConfig> { fake() }; single<RegionRepository> { fake() }
        }
        return startKoin {
            androidContext(app)
            // The hand-made module comes first. Each startup module adds the Koin module held by
            // its lazy module property.
            modules(listOf(others) + listOf(OrderNetworkStartupModule(), DeliveryNetworkStartupModule(), MapperStartupModule(), RepoDeliveryStartupModule()).map { it.module.value })
        }.koin
    }

    @Test
    fun pickupPointsComeFromTheServerAndStayWhenItIsGone() = runBlocking {
        val points = object : StubEndpoints {
            // The one point has id 5 and region_id as the string "1". The assert below reads that
            // back as the number 1, and the metro name as Pushkinskaya.
            override fun routes() = listOf(StubRoute("GET", Regex("api/v4/pickup-points")) { _, _ ->
                StubResponse(200, """[{"id":5,"latitude":55.76,"longitude":37.61,"address":"Tverskaya 7","region_id":"1","metro":{"name":"Pushkinskaya","color":"#8b4513"}}]""")
            })
        }
        val server = StubServer(points).start()
        val delivery = delivery(server).get<DeliveryRepository>()

        // A result that is not Success fails this cast and with it the test.
        val point = (delivery.reloadPickupPoints(forceReload = false) as Success).value.single()
        assertEquals(Triple(5, 1, "Pushkinskaya"), Triple(point.id, point.regionId, point.metro?.name))
        // After close every request fails, so the second call can only answer from what the first
        // one stored.
        server.close()
        // The server is gone: the stored points answer.
        assertEquals(listOf(5), (delivery.reloadPickupPoints(forceReload = false) as Success).value.map { it.id })
    }

    @Test
    fun aSavedAddressGetsTheServersDeliveryIntervals() = runBlocking {
        val intervals = object : StubEndpoints {
            // The handler answers 400 unless the posted body contains the latitude 55.76. So a
            // Success below shows that the address's coordinates were sent.
            override fun routes() = listOf(StubRoute("POST", Regex("api/v3/checkout/delivery_intervals")) { request, _ ->
                if ("55.76" !in request.body) StubResponse(400, "{}")
                else StubResponse(200, """{"intervals":[{"price":199.0,"free_from":3000.0}],"logistic_scheme_id":"courier"}""")
            })
        }
        StubServer(intervals).start().use { server ->
            val source = delivery(server).get<DeliveryIntervalSource>()
            // single() requires exactly one interval. Its price 199.0 and free_from 3000.0 must
            // come back as price and freeFrom.
            val interval = (source.getPickupDatesForDate(SavedAddress(latitude = 55.76, longitude = 37.61)) as Success).value.intervals.single()
            assertEquals(199.0 to 3000.0, interval.price to interval.freeFrom)
        }
    }
}
