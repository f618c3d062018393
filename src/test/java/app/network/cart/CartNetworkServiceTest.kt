/*
 * Exercises the cart network APIs registered by CartNetworkStartupModule against a stub cart
 * server. Each test uses its own koinApplication, so no global Koin context is started or stopped.
 * StubNetworkConfig gives the APIs a Ktor client on OkHttp that sends JSON to the server's base
 * URL. One test covers adding, changing and removing items plus a full cart update. The other
 * takes a promo code through refusal on an empty cart, refusal when unknown, case-insensitive
 * acceptance, read-back and removal.
 */
package app.network.cart

import app.network.NetworkConfig
import cart.network.CartApi2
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import ru.sylalio.lanmenix.core.network.cart.dto.CartAndLoyaltyRequestApi
import ru.sylalio.lanmenix.core.network.cart.dto.CartRequestApi
import ru.sylalio.lanmenix.core.network.cart.dto.PostCartItemApi
import ru.sylalio.lanmenix.core.network.cart.dto.BranoNexApi
import ru.sylalio.lanmenix.core.network.cart.initializer.CartNetworkStartupModule
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.request.UpdateCartItemRequest
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post.request.UpdatedCartItemsRequest
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartInitialApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.promocode.PromocodeRequestApi
import stubserver.CartEndpoints
import stubserver.StubServer

class CartNetworkServiceTest {
    /**
     * One client is built per config and returned by every httpClient() call. ignoreUnknownKeys
     * lets responses carry fields the DTOs lack, and encodeDefaults sends properties even when
     * they equal their defaults.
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

    // The clients as the app's start-up registers them
    private fun clients(server: StubServer) = koinApplication {
        modules(module { single<NetworkConfig> { StubNetworkConfig(server.baseUrl) } }, CartNetworkStartupModule().module.value)
    }.koin

    @Test
    fun v3CartItemsAreAddedChangedAndRemovedAndUpdateReplacesTheCart() = runBlocking {
        StubServer(CartEndpoints()).start().use { server ->
            val api = clients(server).get<CartApi2>()
            // Sends a request and reduces the response to (id, amount) pairs; it nests runBlocking
            // because a local fun cannot suspend.
            fun CartRequestApi.send() = runBlocking { api.changeCartItems(this@send).getOrThrow().cartItems.map { it.id to it.amount } }

            assertEquals(listOf(5 to 1, 6 to 2), CartRequestApi(listOf(PostCartItemApi(5, 1), PostCartItemApi(6, 2))).send())
            // Item 5 goes from 1 to 3, so the amount is set rather than added (1 + 3 would be 4),
            // and amount 0 drops item 6.
            assertEquals(listOf(5 to 3), CartRequestApi(listOf(PostCartItemApi(5, 3), PostCartItemApi(6, 0))).send())
            // updateCart replaces the cart: items 5 and 6 disappear and only item 7 with amount 4
            // remains.
            val synced = api.updateCart(CartAndLoyaltyRequestApi(listOf(PostCartItemApi(7, 4)), emptyList(), BranoNexApi(false)))
            assertEquals(listOf(7 to 4), synced.getOrThrow().cartItems.map { it.id to it.amount })
            // Only success is checked here; the body is not inspected.
            assertTrue(api.refreshCart().isSuccess)
        }
    }

    @Test
    fun promoCodeIsRefusedOnAnEmptyCartOrWhenUnknownAndAppliedOtherwise() = runBlocking {
        // The stub knows a single code, SPRING15, with the value 15.
        StubServer(CartEndpoints(mapOf("SPRING15" to 15))).start().use { server ->
            val api = clients(server).get<CartNetworkApi>()

            // Tried before any item is added, so the stub refuses it and gives an empty-cart ban
            // title.
            val onEmptyCart = api.applyPromocode(PromocodeRequestApi("SPRING15"), isUser = false).getOrThrow().promocode
            assertFalse(onEmptyCart.status)
            assertEquals("The cart is empty", onEmptyCart.banTitle)

            val added = api.updateCartItems(UpdatedCartItemsRequest(listOf(UpdateCartItemRequest("1001", quantity = 2, delay = false))), false)
            assertEquals(listOf("1001" to 2), added.getOrThrow().items.map { it.offerId to it.quantity })

            assertFalse(api.applyPromocode(PromocodeRequestApi("WINTER"), false).getOrThrow().promocode.status)
            // Lowercase input is accepted, and the cart read back stores it as SPRING15, so
            // matching ignores case.
            val applied = api.applyPromocode(PromocodeRequestApi("spring15"), false).getOrThrow().promocode
            assertTrue(applied.status)
            assertEquals("15% off", applied.text)

            // The cart read back carries the item and the applied code; removing the code clears it
            val cart = api.fetchCart(CartInitialApi(), false).getOrThrow()
            assertEquals(listOf("1001"), cart.cartItems.map { it.offerId })
            assertEquals("SPRING15", cart.promocode.value)
            api.removePromocode(false).getOrThrow()
            // After removal the code's value reads as an empty string, not as a missing field.
            assertEquals("", api.fetchCart(CartInitialApi(), false).getOrThrow().promocode.value)
        }
    }
}
