/*
 * Against a stub checkout server, places an order through CheckoutNetworkApi and then uses the
 * OrderApi from OrderNetworkStartupModule. That OrderApi checks the order in the history, sends a
 * rating and reads it back, is refused a rating for another order, and fetches the receipt. Both
 * clients share one NetworkConfig, and use closes the server when the block ends.
 */
package app.order

import app.network.NetworkConfig
import app.network.cart.CheckoutNetworkApi
import app.obmedor.JsonConfig
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartInitialApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartItemShortApi
import ru.sylalio.lanmenix.core.network.order.dto.evaluate.OrderFeedbackApi
import ru.sylalio.lanmenix.core.network.order.initializer.OrderNetworkStartupModule
import stubserver.CheckoutEndpoints
import stubserver.StubServer

class OrderApiClientTest {
    private class StubNetworkConfig(baseUrl: String) : NetworkConfig {
        private val client = HttpClient(OkHttp) {
            // With expectSuccess, Ktor throws on any non-2xx status rather than handing back the
            // response.
            expectSuccess = true
            install(ContentNegotiation) { json(JsonConfig.createJson()) }
            defaultRequest { url(baseUrl); header("Content-Type", "application/json") }
        }
        override fun headers() = mapOf("platform" to "android")
        override fun httpClient() = client
        override fun createOkHttpClient() = OkHttpClient()
    }

    @Test
    fun placedOrderIsListedAndRated() = runBlocking {
        StubServer(CheckoutEndpoints()).start().use { server ->
            val config = StubNetworkConfig(server.baseUrl)
            // An isolated koinApplication rather than the global context, so nothing has to be
            // stopped afterwards.
            val orders = koinApplication {
                modules(module { single<NetworkConfig> { config } }, OrderNetworkStartupModule().module.value)
            }.koin.get<OrderApi>()

            val placed = CheckoutNetworkApi(config).fetchOrderInfo(CartInitialApi(cart = listOf(CartItemShortApi("7", 2, 150))))
                .getOrThrow()
            val listed = orders.getOrderHistoryPage(PaginationSortAndFilterParams()).getOrThrow().single()
            assertEquals(placed.id, listed.id)
            // Two units at 150 each give the listed 300.0.
            assertEquals(300.0, listed.price, 0.0)
            assertEquals(null, listed.markFeedback)

            assertTrue(orders.getFeedbackReasons().getOrThrow().orderNegativeReasons.isNotEmpty())
            val feedback = OrderFeedbackApi(placed.id, 1, listOf("r0"), "late", 2, courier = null, pickup = null)
            orders.sendFeedback(feedback).getOrThrow()
            // The mark of 2 sent in the feedback is what the history now shows.
            assertEquals(2, orders.getOrderHistoryByKey(placed.id.toString()).getOrThrow().single().markFeedback)
            // A rating for order id 1 instead of the placed order comes back as a failed Result.
            assertTrue(orders.sendFeedback(feedback.copy(orderId = 1)).isFailure)
            assertEquals("", orders.getOrderReceipt(placed.id).getOrThrow().link) // pickup orders get no tips link
        }
    }
}
