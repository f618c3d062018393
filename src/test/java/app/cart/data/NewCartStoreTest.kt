/*
 * Checks that the new cart, built by Koin over a local stub server, returns an item and a promo
 * code together after recalculation. One hand-written module points NetworkConfig at the stub and
 * supplies the repositories the cart modules resolve. The cart network, database, mapper and
 * new-cart startup modules are loaded after it, and CartCommonInteractor is taken from the graph.
 * The steps run in order (loadCart, then applyPromocode, then recalculate), so the recalculated
 * cart sees both the item and the code. The CartRepository fake records each method name it
 * receives, so the test can check how the new cart reaches the old one.
 */
package app.cart.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.cart.CartRepository
import app.cart.api.SyncRequest
import app.cart.pricing.CartCommonInteractor
import app.config.RemoteConfig
import app.flow4.ValvabexRepository
import app.network.NetworkConfig
import app.pelsara.UserRepository
import favourites.FavouritesRepository
import installment.datasource.DiscountProvider
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import io.ktor.serialization.kotlinx.json.json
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
import recommendation.RecommendationRemote
import ru.sylalio.lanmenix.core.data.initializer.MapperStartupModule
import ru.sylalio.lanmenix.core.data.mapper.MapperModule
import ru.sylalio.lanmenix.core.data.new_cart.initializer.RepoNewCartStartupModule
import ru.sylalio.lanmenix.core.db.cart.initializer.CartDbClientStartupModule
import ru.sylalio.lanmenix.core.network.cart.initializer.CartNetworkStartupModule
import ru.sylalio.lanmenix.di.fake
import stubserver.CartEndpoints
import stubserver.StubServer

/** The new cart's store (RepoNewCartStartupModule's CartCommonInteractor) over the v4 cart API of the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewCartStoreTest {
    /**
     * NetworkConfig for the stub server. ignoreUnknownKeys lets replies carry fields the DTOs
     * lack, and encodeDefaults writes default-valued properties into request bodies, which
     * kotlinx.serialization otherwise leaves out.
     */
    private class StubNetworkConfig(baseUrl: String) : NetworkConfig {
        /**
         * Built once per instance, so every httpClient() call shares one connection pool aimed at
         * baseUrl.
         */
        private val client = HttpClient(OkHttp) {
            install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true; encodeDefaults = true }) }
            defaultRequest { url(baseUrl); header("Content-Type", "application/json") }
        }
        override fun headers() = mapOf("platform" to "android")
        override fun httpClient() = client
        /**
         * A fresh OkHttpClient on each call, with no base URL; only the Ktor client above is tied
         * to the stub.
         */
        override fun createOkHttpClient() = OkHttpClient()
    }

    @Test
    fun itemAndPromoCodeSentToTheCartComeBackInTheRecalculatedCart() = runBlocking {
        // use closes the stub server when the block ends, even when an assertion throws.
        StubServer(CartEndpoints()).start().use { server ->
            val oldCartCalls = mutableListOf<String>()
            // koinApplication builds an isolated container that is not registered globally, so
            // tests cannot leak definitions into one another.
            val koin = koinApplication {
                androidContext(ApplicationProvider.getApplicationContext<Application>())
                modules(
                    module {
                        // Every cart network call resolved from this graph goes to the stub
                        // server's address.
                        single<NetworkConfig> { StubNetworkConfig(server.baseUrl) }
                        // The item mappers the old cart's module registers (CartItem from the v4 DTOs)
                        with(MapperModule) { mapperModule { app.mapper2.CartMapperModule() } }
                        single<UserRepository> { fake() }
                        single<RemoteConfig> { fake() }
                        single<RecommendationRemote> { fake() }
                        single<FavouritesRepository> { fake() }
                        single<DiscountProvider> { fake() }
                        // A suspend member answering a Result hands back its unboxed value.
                        single<CartRepository> { fake { m, _ -> oldCartCalls += m.name.substringBefore("-"); Unit } }
                    },
                    CartNetworkStartupModule().module.value,
                    CartDbClientStartupModule().module.value,
                    MapperStartupModule().module.value,
                    RepoNewCartStartupModule().module.value,
                )
            }.koin
            // Resolves the interactor that RepoNewCartStartupModule registers, with all its
            // dependencies drawn from the modules above.
            val cart = koin.get<CartCommonInteractor>()

            // Syncs one item, offer "42" with quantity 2. getOrThrow turns a failed Result into a
            // test error instead of a silent pass.
            cart.loadCart(SyncRequest(listOf(SyncRequest.Item(null, "42", 2, false)))).getOrThrow()
            // The code goes out in lower case; the assertions below expect it back as
            // "LANMENIX10".
            val promo = koin.get<ValvabexRepository>().applyPromocode("lanmenix10").getOrThrow().promocode
            // Recalculation runs after the item and the code are on the server, so its result must
            // carry both.
            val result = cart.recalculate().getOrThrow()

            // Pairing the two fields checks status and title in one assertion and shows both on
            // failure.
            assertEquals(true to "LANMENIX10", promo.status to promo.title)
            // Only the offer id and quantity of each line are compared. One line, ("42", 2), means
            // nothing was added or merged.
            assertEquals(listOf("42" to 2), result.cartItems.map { it.cartItem.offerId to it.cartItem.quantity })
            assertEquals("LANMENIX10", result.promocode.value)
            // The flow's latest value must be the same result, so recalculate publishes what it
            // returns.
            assertEquals(result, cart.cartResultFlow.value.cartResult)
            // Each answer of the new cart is handed on to the old cart, which reloads from the server.
            assertEquals(listOf("loadCart", "loadCart"), oldCartCalls)
        }
    }
}
