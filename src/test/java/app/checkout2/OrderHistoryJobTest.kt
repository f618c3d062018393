/*
 * Checks that active orders come from the stub server through OrderHistoryRepository and are
 * stored locally. An order is first placed with CheckoutNetworkApi. GetOrdersUseCase, in FORCE
 * mode, then lists it, and the repository's history is read back without refresh, so it can only
 * come from the order database.
 */
package app.checkout2

import address.repository.StubNetworkConfig
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.invocation.GetOrdersUseCase
import app.network.cart.CheckoutNetworkApi
import app.orders.history.OrderHistoryRecord
import kotlinx.coroutines.runBlocking
import orders.OrdersStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartInitialApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartItemShortApi
import app.storage2.OrdersFilterType
import stubserver.CheckoutEndpoints
import stubserver.StubServer

/** The order jobs through OrderHistoryRepository and the stub server: the active orders listed and stored (placing an order: OrderStartTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderHistoryJobTest {
    /**
     * Robolectric's application, shared by the stub network and the order repository.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()


    @Test
    fun activeOrdersComeFromTheServerAndStay() = runBlocking {
        // The stub server closes when the block ends, even when an assertion fails.
        StubServer(CheckoutEndpoints()).start().use { server ->
            val placed = CheckoutNetworkApi(StubNetworkConfig(server.baseUrl))
                .fetchOrderInfo(CartInitialApi(cart = listOf(CartItemShortApi("7", 2, 150)))).getOrThrow()
            // The repository from stubOrderRepository, with the app's order modules aimed at this
            // stub server.
            val repository = stubOrderRepository(app, server)

            // single() fails unless exactly one active order is returned; the cast fails for any
            // other record type.
            val active = GetOrdersUseCase(repository).fetchOrders(OrdersFilterType.FORCE, OrdersStatus.ACTIVE, 0)
                .map { it as OrderHistoryRecord }.single()
            assertEquals(placed.id, active.orderId)
            // 2 × 150 = 300. A delta of 0.0 demands an exact match.
            assertEquals(300.0, active.price, 0.0)
            // The status code as the stub server reports it for a new order.
            assertEquals("N", active.status?.code)
            // The fetched page was stored: the order database gives the same order without the server.
            assertEquals(listOf(placed.id), repository.getOrderHistory(PaginationSortAndFilterParams(), false)!!.map { it.orderId })
        }
    }
}
