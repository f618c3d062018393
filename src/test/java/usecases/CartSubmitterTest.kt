/*
 * Builds the real cart repository over Koin's network, database and mapper modules against a stub
 * cart server, puts one item in the cart, then submits a past order through CartSubmitter and
 * checks the merged amounts. Dependencies that this path must not touch are fakes that fail on any
 * call, and the coroutine scope passed in is already cancelled.
 */
package usecases

import analytics4.AnalyticsManager
import analytics4.ExclusiveLauncher
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.cart.CartRepository2
import app.cart.db.CartDbClient
import app.cart.model.CartItem
import app.coroutine.ApiClientImpl
import app.network.NetworkConfig
import app.order.repo.OrderCartItemRepo
import app.orders.history.OrderHistoryRecord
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
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.db.cart.initializer.CartDbClientStartupModule
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource
import ru.sylalio.lanmenix.core.network.cart.initializer.CartNetworkStartupModule
import ru.sylalio.lanmenix.di.fake
import stubserver.CartEndpoints
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CartSubmitterTest {
    /**
     * Any call on such a fake throws with the method's name, so the test fails loudly if the path
     * starts using that dependency.
     */
    private inline fun <reified T> unused(): T =
        fake<T> { m, _ -> error("unused: ${m.name}") }

    @Test
    fun repeatOrderAddsTheOrderAmountsToTheCart() = runBlocking {
        // use stops the server when the block ends, even if an assert fails.
        StubServer(CartEndpoints()).start().use { server ->
            val app = ApplicationProvider.getApplicationContext<Application>()
            val client = HttpClient(OkHttp) {
                // encodeDefaults sends fields that hold default values too, and ignoreUnknownKeys
                // accepts replies with fields the models lack.
                install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true; encodeDefaults = true }) }
                // Every request goes to the stub server with a JSON content type.
                defaultRequest { url(server.baseUrl); header("Content-Type", "application/json") }
            }
            val config = object : NetworkConfig {
                override fun headers() = mapOf("platform" to "android")
                override fun httpClient() = client
                override fun createOkHttpClient() = OkHttpClient()
            }
            // A standalone Koin application, not the global one, so nothing has to be stopped
            // afterwards.
            val koin = koinApplication {
                androidContext(app)
                modules(module { single<NetworkConfig> { config } }, CartNetworkStartupModule().module.value,
                    CartDbClientStartupModule().module.value, MapperStartupModule().module.value)
            }.koin
            val prefs = app.getSharedPreferences("cart", Context.MODE_PRIVATE)
            val preferences = PreferencesClientImpl(prefs, prefs, prefs, Json)
            // Its Job is cancelled before use, so any coroutine launched in this scope is
            // cancelled before its body runs, and no background work competes with the test.
            val stopped = object : ApiClientImpl { override val coroutineContext = Job().apply { cancel() } }
            val cart = CartRepository2(
                cartApi = koin.get<CartApi2>(), offersApi = unused(), networkClient = Unit, featuresApiClient = Unit,
                cartDbClient = koin.get<CartDbClient>(), offerDbClient = unused(), cartProductInfoLoader = unused(),
                localPaymentSource = unused(), prefs = preferences, logger = unused(),
                analyticsManager = AnalyticsManager(emptySet(), ExclusiveLauncher(stopped), unused(), stopped, preferences, InstallReferrerClient(app), unused()),
                fastDeliveryRepo = unused(), apiClient = stopped, coroutineContext = Dispatchers.IO, pushSenderScope = Dispatchers.IO,
                mapper = koin.get(), remoteConfig = unused(), sessionState = unused(),
            )
            // Item 7 is in the cart with amount 2 before the order is submitted; any Source value
            // serves here.
            cart.syncItems(listOf(CartItem(id = 7, amount = 2)), EventSource.Other, Source.values().first())

            val result = CartSubmitter(cart).submitCart(OrderHistoryRecord(orderItems = listOf(
                OrderCartItemRepo(id = 7, name = "", amount = 3, price = 1.0), OrderCartItemRepo(id = 9, name = "", amount = 1, price = 1.0),
            )))

            // Item 7 goes from 2 to 2 + 3 = 5, and item 9 is new with its order amount of 1; a
            // failure result makes the cast throw.
            assertEquals(listOf(7 to 5, 9 to 1), (result as Success).value.map { it.id to it.amount })
        }
    }
}
