/*
 * Runs one cart scenario against two repositories, CartRepository2 on the v3 API and
 * CartRepositoryV4. withCart starts a stub cart server and builds a standalone Koin with the cart
 * network, cart database and mapper modules, plus an AnalyticsManager whose scope is cancelled.
 * The shared extension adds item 7 with amount 2, checks the cart state, the database and a fresh
 * read from the server, then syncs amount 3 and removes the item. Dependencies the repositories
 * must not touch come from unused(), and any call on them fails with the method's name.
 */
package app.cart

import analytics4.AnalyticsManager
import analytics4.ExclusiveLauncher
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.cart.db.CartDbClient
import app.cart.model.CartItem
import app.coroutine.ApiClientImpl
import app.network.NetworkConfig
import app.network.cart.CartNetworkApi
import cart.CartRepositoryV4
import ru.sylalio.lanmenix.core.network.cart.dto.CartRequestApi
import app.prefs.PreferencesClient
import app.prefs.PreferencesClientImpl
import cart.network.CartApi2
import installreferrer.InstallReferrerClient
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.data.initializer.MapperStartupModule
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.db.cart.initializer.CartDbClientStartupModule
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource
import ru.sylalio.lanmenix.core.network.cart.initializer.CartNetworkStartupModule
import ru.sylalio.lanmenix.di.fake
import stubserver.CartEndpoints
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CartRepositoryTest {
    /**
     * encodeDefaults makes request bodies include fields left at their default values. The client
     * is aimed at the stub server's base URL.
     */
    private class StubNetworkConfig(baseUrl: String) : NetworkConfig {
        private val client = HttpClient(OkHttp) {
            install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true; encodeDefaults = true }) }
            defaultRequest { url(baseUrl); header("Content-Type", "application/json") }
        }
        override fun headers() = mapOf("platform" to "android")
        override fun httpClient() = client
        override fun createOkHttpClient() = OkHttpClient()
    }

    // Dependencies the carts take but do not call (the v4 one asks only whether a user is signed in)
    private inline fun <reified T> unused(vararg answers: Pair<String, Any>): T =
        fake<T> { m, _ ->
            answers.toMap()[m.name] ?: error("unused: ${m.name}")
        }

    /**
     * koinApplication builds a Koin that is not registered globally, so no stopKoin is needed. The
     * server is closed when the block ends, and the block's result is returned through
     * runBlocking.
     */
    private fun <T> withCart(block: suspend (koin: org.koin.core.Koin, deps: Deps) -> T): T = runBlocking {
        StubServer(CartEndpoints()).start().use { server ->
            val app = ApplicationProvider.getApplicationContext<Application>()
            val koin = koinApplication {
                androidContext(app)
                modules(
                    module { single<NetworkConfig> { StubNetworkConfig(server.baseUrl) } },
                    CartNetworkStartupModule().module.value,
                    CartDbClientStartupModule().module.value,
                    MapperStartupModule().module.value,
                )
            }.koin
            val prefs = app.getSharedPreferences("cart", Context.MODE_PRIVATE)
            val preferences: PreferencesClient = PreferencesClientImpl(prefs, prefs, prefs, Json)
            val stopped = object : ApiClientImpl { override val coroutineContext = Job().apply { cancel() } }
            // Its two unused() dependencies fail the test if the manager calls them.
            val analytics = AnalyticsManager(emptySet(), ExclusiveLauncher(stopped), unused(), stopped, preferences, InstallReferrerClient(app), unused())
            // The mapper comes from MapperStartupModule's Koin definitions, the same ones the cart
            // modules are built with.
            block(koin, Deps(preferences, stopped, analytics, koin.get<MapperStrategy>()))
        }
    }

    /**
     * Holds the parts each test passes to the repository's constructor: preferences, the cancelled
     * scope, analytics and the mapper.
     */
    private class Deps(val prefs: PreferencesClient, val scope: ApiClientImpl, val analytics: AnalyticsManager, val mapper: MapperStrategy)

    private suspend fun CartRepository.addsItemToServerAndDatabase(koin: org.koin.core.Koin) {
        /**
         * Any Source value will do, so the first declared one is used.
         */
        syncItems(listOf(CartItem(id = 7, amount = 2)), EventSource.Other, Source.values().first())

        /**
         * The in-memory cart state already holds id 7 with amount 2 when syncItems returns.
         */
        assertEquals(listOf(7 to 2), cartState.value.cartItems.map { it.id to it.amount })
        assertEquals(2, koin.get<CartDbClient>().findItem(7)?.amount)
        // The server holds the item: a fresh read of its v3 cart answers it
        assertEquals(listOf(7 to 2), koin.get<CartApi2>().changeCartItems(CartRequestApi(emptyList()))
            .getOrThrow().cartItems.map { it.id to it.amount })

        // A new amount from the server replaces the stored one
        syncItems(listOf(CartItem(id = 7, amount = 3)), EventSource.Other, Source.values().first())
        /**
         * Syncing amount 3 for the same id replaces the stored amount instead of adding a second
         * row.
         */
        assertEquals(3, koin.get<CartDbClient>().findItem(7)?.amount)

        /**
         * An item carrying only its id is enough to remove it.
         */
        removeItems(listOf(CartItem(id = 7)))
        /**
         * After the removal, the database holds no item ids.
         */
        assertEquals(emptyList<Int>(), koin.get<CartDbClient>().getItemIds().toList())
    }

    @Test
    fun v3ItemAddedToTheCartReachesTheServerAndTheCartDatabase() = withCart { koin, d ->
        CartRepository2(
            cartApi = koin.get<CartApi2>(), offersApi = unused(), networkClient = Unit, featuresApiClient = Unit,
            cartDbClient = koin.get<CartDbClient>(), offerDbClient = unused(), cartProductInfoLoader = unused(),
            localPaymentSource = unused(), prefs = d.prefs, logger = unused(), analyticsManager = d.analytics,
            fastDeliveryRepo = unused(), apiClient = d.scope, coroutineContext = Dispatchers.IO, pushSenderScope = Dispatchers.IO,
            mapper = d.mapper, remoteConfig = unused(), sessionState = unused(),
        ).addsItemToServerAndDatabase(koin)
    }

    /**
     * Here the cart goes through CartNetworkApi, not CartApi2. The user repository answers false
     * to isAuthorized and fails on any other call.
     */
    @Test
    fun v4ItemAddedToTheCartReachesTheServerAndTheCartDatabase() = withCart { koin, d ->
        CartRepositoryV4(
            cartApi = koin.get<CartNetworkApi>(), offersApi = unused(), featuresApiClient = Unit,
            cartDbClient = koin.get<CartDbClient>(), offerDbClient = unused(), cartProductInfoLoader = unused(),
            localPaymentSource = unused(), prefs = d.prefs, logger = unused(), analyticsManager = d.analytics,
            fastDeliveryRepo = unused(), apiClient = d.scope, coroutineContext = Dispatchers.IO, pushSenderScope = Dispatchers.IO,
            mapper = d.mapper, remoteConfig = unused(), userRepository = unused("isAuthorized" to false),
        ).addsItemToServerAndDatabase(koin)
    }
}
