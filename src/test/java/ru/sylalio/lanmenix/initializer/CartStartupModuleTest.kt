/*
 * Builds an isolated Koin application from the cart's startup modules, with fakes for everything
 * outside the cart and a Ktor client aimed at the stub server. promoBlock loads a cart holding two
 * of offer 42 and returns CartPromoContract only once it shows an empty editable field. Each test
 * then sends one PromocodeIntent.Apply and polls the contract's state until it equals the expected
 * PromoState. The model's "standalone" scope is cleared after every test.
 */
package ru.sylalio.lanmenix.initializer

import app.mvi.ScopeRegistry
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.cart.CartRepository
import app.cart.api.SyncRequest
import app.cart.pricing.CartCommonInteractor
import app.cart.promo.CartPromoContract
import app.config.RemoteConfig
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import promo2.PromoState
import promo2.PromocodeIntent
import recommendation.RecommendationRemote
import ru.sylalio.lanmenix.core.data.initializer.MapperStartupModule
import ru.sylalio.lanmenix.core.data.mapper.MapperModule
import ru.sylalio.lanmenix.core.data.new_cart.initializer.RepoNewCartStartupModule
import ru.sylalio.lanmenix.core.db.cart.initializer.CartDbClientStartupModule
import ru.sylalio.lanmenix.core.network.cart.initializer.CartNetworkStartupModule
import ru.sylalio.lanmenix.di.fake
import stubserver.CartEndpoints
import stubserver.StubServer

/** The cart tab's promo-code block as CartStartupModule binds it (CartPromoContract), over the stub server's v4 cart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CartStartupModuleTest {
    /**
     * Every request goes to the stub's baseUrl with a JSON content type. The JSON ignores unknown
     * keys and encodes defaults, so stub responses with extra fields still parse.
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

    /**
     * Only the model's scope needs clearing here: koinApplication builds a graph that is not
     * registered as the global one, so there is no started Koin to stop.
     */
    @After
    fun clearScopes() {
        // The model's coroutine scope.
        ScopeRegistry.clearKeyScopes("standalone")
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms each time, and returns as
     * soon as the state equals expected. After about 5 s the assertEquals fails and reports the
     * actual state.
     */
    private fun <T> awaitState(promo: CartPromoContract, expected: T) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (promo.state.value == expected) return
            Thread.sleep(10)
        }
        assertEquals(expected, promo.state.value)
    }

    /** The cart's modules over the stub server's cart, holding two of offer 42; the promo block as the cart binds it. */
    private fun promoBlock(server: StubServer): CartPromoContract {
        // Each startup module's lazy module is forced with .value and combined with the test
        // module. Modules not listed here are never loaded.
        val koin = koinApplication {
            androidContext(ApplicationProvider.getApplicationContext<Application>())
            modules(
                module {
                    single<NetworkConfig> { StubNetworkConfig(server.baseUrl) }
                    with(MapperModule) { mapperModule { app.mapper2.CartMapperModule() } }
                    single<UserRepository> { fake() }
                    single<RemoteConfig> { fake() }
                    single<RecommendationRemote> { fake() }
                    single<FavouritesRepository> { fake() }
                    single<DiscountProvider> { fake() }
                    single<CartRepository> { fake { _, _ -> Unit } }
                },
                CartNetworkStartupModule().module.value,
                CartDbClientStartupModule().module.value,
                MapperStartupModule().module.value,
                RepoNewCartStartupModule().module.value,
                CartStartupModule().module.value,
            )
        }.koin
        // Loads the cart through the interactor with one item: offer "42", quantity 2. getOrThrow
        // makes a failed load fail the test before the promo block is read.
        runBlocking { koin.get<CartCommonInteractor>().loadCart(SyncRequest(listOf(SyncRequest.Item(null, "42", 2, false)))).getOrThrow() }
        // Waits for the empty, non-loading edit state, so each test applies its code from the same
        // starting point.
        return koin.get<CartPromoContract>().also { awaitState(it, PromoState.PromoEdit(text = "", isFailure = false, isLoading = false)) }
    }

    @Test
    fun codeEnteredInTheCartIsAppliedAndShownFromTheRecalculatedCart() {
        StubServer(CartEndpoints()).start().use { server ->
            val promo = promoBlock(server)

            // Sent in lower case, while the expected applied text is upper case, so the shown text
            // must come from the recalculated cart and not from the input.
            promo.onEvent(PromocodeIntent.Apply("lanmenix10"))

            // The server's recalculated cart carries the code as it stores it.
            awaitState(promo, PromoState.PromoApplied(text = "LANMENIX10", isLoading = false))
        }
    }

    @Test
    fun unknownCodeIsRefusedWithTheServersReason() {
        StubServer(CartEndpoints()).start().use { server ->
            val promo = promoBlock(server)

            promo.onEvent(PromocodeIntent.Apply("nope"))

            // The title is the server's reason, and the text is the entered code upper-cased,
            // "nope" becoming "NOPE".
            awaitState(promo, PromoState.PromoBanned(banTitle = "Promo code not found", banText = "NOPE"))
        }
    }
}
