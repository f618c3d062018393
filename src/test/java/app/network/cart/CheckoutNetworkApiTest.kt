/*
 * Checks that the delivery methods CheckoutNetworkApi returns depend on the cart that is sent,
 * against a stub checkout server. The API is built directly from the stub config rather than
 * through Koin. With no address only pickup is active, and adding a delivery address makes both
 * methods active.
 */
package app.network.cart

import app.network.NetworkConfig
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
import ru.sylalio.lanmenix.core.network.new_cart.dto.delivery_method.DeliveryMethodTypeApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartDeliveryApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartInitialApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartItemShortApi
import stubserver.CheckoutEndpoints
import stubserver.StubServer

class CheckoutNetworkApiTest {
    /**
     * Same client setup as the cart tests: JSON both ways, unknown response fields ignored,
     * defaults encoded, base URL set to the stub server.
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

    @Test
    fun deliveryMethodsFollowTheCartSent() = runBlocking {
        StubServer(CheckoutEndpoints()).start().use { server ->
            val api = CheckoutNetworkApi(StubNetworkConfig(server.baseUrl))
            val cart = CartInitialApi(cart = listOf(CartItemShortApi("1", 2, 300)))
            val pickupOnly = api.fetchDeliveryMethods(cart, false).getOrThrow().methods
            // associate maps each method type to its active flag, so a missing or extra type also
            // makes the maps unequal.
            assertEquals(mapOf(DeliveryMethodTypeApi.PICKUP to true, DeliveryMethodTypeApi.DELIVERY to false), pickupOnly.associate { it.type to it.active })
            // copy keeps the item and only adds the address; the boolean argument also changes
            // from false to true between the two calls.
            val withAddress = api.fetchDeliveryMethods(cart.copy(delivery = CartDeliveryApi(address = "Main st 1")), true).getOrThrow().methods
            assertEquals(listOf(true, true), withAddress.map { it.active })
        }
    }
}
