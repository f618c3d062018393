/*
 * Runs the cart network API end to end against two loopback stub servers. Koin is wired by hand
 * from the app's base and cart network start-up modules, plus test definitions for context, JSON,
 * a coroutine scope, preferences and a fake logger. A cart item is written to the first server and
 * read back. The active network config is then switched to the second server, and the same API
 * instance must see an empty cart. Koin is stopped after each test so the global context does not
 * carry over.
 */
package app.network

import app.network.cart.CartNetworkApi
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.obmedor.JsonConfig
import app.prefs.PreferencesClient
import app.prefs.PreferencesClientImpl
import app.support.LogSink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import logging.Logger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.junit.After
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.network.base.initializer.BaseNetworkStartupModule
import ru.sylalio.lanmenix.core.network.cart.initializer.CartNetworkStartupModule
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.request.UpdateCartItemRequest
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.request.UpdatedCartItemsRequest
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartInitialApi
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.LoopbackConfigManager
import stubserver.CartEndpoints
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KtorClientFactoryTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun apiClientAnswersFromTheConfiguredServerAndFollowsASwitch() = runBlocking {
        // Both servers are closed by use when the blocks end, even if an assertion fails; the
        // second one exists only as a distinct target for the switch.
        StubServer(CartEndpoints(emptyMap())).start().use { first ->
            StubServer(CartEndpoints(emptyMap())).start().use { second ->
                LogSink.setApplicationId("ru.sylalio.lanmenix") // as LanmenixDIGraphInitializer does at start
                val context = ApplicationProvider.getApplicationContext<Context>()
                // Local helper giving each preferences store its own named file.
                fun prefs(name: String) = context.getSharedPreferences(name, Context.MODE_PRIVATE)
                val koin = startKoin {
                    modules(
                        module {
                            single<Context> { context }
                            single<Json> { JsonConfig.createJson() }
                            // Unconfined starts coroutines on the calling thread, so anything
                            // launched on this scope runs inline rather than on a pool.
                            single<CoroutineScope> { CoroutineScope(Dispatchers.Unconfined) }
                            // The global, user and raw stores get separate files, and get()
                            // supplies the Json defined just above.
                            single<PreferencesClient> { PreferencesClientImpl(prefs("global"), prefs("user"), prefs("raw"), get()) }
                            single<Logger> { fake<Logger>() }
                        },
                        BaseNetworkStartupModule().module.value,
                        CartNetworkStartupModule().module.value,
                        // The server setting points at the loopback stub server
                        module { single<NetworkConfigManager> { LoopbackConfigManager(first) } },
                    )
                }.koin
                // Resolved once and reused after the switch, so the last assertion checks that
                // this same instance follows the new config.
                val api = koin.get<CartNetworkApi>()
                // Puts offer 1001 with quantity 2 on the first server; getOrThrow fails the test
                // on an error result.
                api.updateCartItems(UpdatedCartItemsRequest(listOf(UpdateCartItemRequest("1001", quantity = 2, delay = false))), false).getOrThrow()
                assertEquals(listOf("1001"), api.fetchCart(CartInitialApi(), false).getOrThrow().cartItems.map { it.offerId })

                // Switching the active server rebuilds the client on the new base URL
                koin.get<NetworkConfigManager>().setActiveConfig(LoopbackConfigManager.configOf(second))
                // Nothing was ever written to the second server, so an empty cart shows the
                // request reached it.
                assertEquals(emptyList<String>(), api.fetchCart(CartInitialApi(), false).getOrThrow().cartItems.map { it.offerId })
            }
        }
    }
}
