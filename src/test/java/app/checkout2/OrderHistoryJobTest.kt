package app.checkout2

import address.repository.StubNetworkConfig
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.invocation.GetOrdersUseCase
import app.network.cart.CheckoutNetworkApi
import app.order.repo.OrderBaseSource
import app.order.repo.OrderBranoNexRepo
import app.order.repo.OrderCartItemRepo
import app.order.repo.PaymentTabTitle
import app.order.repo.PaymentType
import app.order.repo.PaymentTypeRequestRepo
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.data.model.order.UserOrderRepo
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

/** The order jobs through OrderHistoryRepository and the stub server: the active orders listed and stored, an order placed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderHistoryJobTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()


    @Test
    fun activeOrdersComeFromTheServerAndStay() = runBlocking {
        StubServer(CheckoutEndpoints()).start().use { server ->
            val placed = CheckoutNetworkApi(StubNetworkConfig(server.baseUrl))
                .fetchOrderInfo(CartInitialApi(cart = listOf(CartItemShortApi("7", 2, 150)))).getOrThrow()
            val repository = stubOrderRepository(app, server)

            val active = GetOrdersUseCase(repository).fetchOrders(OrdersFilterType.FORCE, OrdersStatus.ACTIVE, 0)
                .map { it as OrderHistoryRecord }.single()
            assertEquals(placed.id, active.orderId)
            assertEquals(300.0, active.price, 0.0)
            assertEquals("N", active.status?.code)
            // The fetched page was stored: the order database gives the same order without the server.
            assertEquals(listOf(placed.id), repository.getOrderHistory(PaginationSortAndFilterParams(), false)!!.map { it.orderId })
        }
    }

    @Test
    fun aPickupOrderIsPlacedAndListed() = runBlocking {
        StubServer(CheckoutEndpoints()).start().use { server ->
            val repository = stubOrderRepository(app, server)
            val payment = PaymentTypeRequestRepo(
                0, PaymentType.PICKUP_PAYMENT, "", null, PaymentTabTitle.CashOnDelivery, null, null, null, null, false, "", false
            )
            val order = OrderBaseSource(
                UserOrderRepo("1", "Anna", "+70000000000"), null, null, OrderBaseSource.Pickup(5, null, null, null, false),
                listOf(OrderCartItemRepo(7, "Aspirin", 2, 150.0)), emptyList(), payment, OrderBranoNexRepo(false)
            )

            val placed = (repository.placeOrder(order) as Success).value
            val listed = repository.getOrders(PaginationSortAndFilterParams(), refresh = true).single()
            assertEquals(placed.orderId, listed.orderId)
            assertEquals(300.0, listed.price, 0.0)
            assertEquals(PaymentType.PICKUP_PAYMENT.value, listed.paymentType)
            assertEquals("pickup", listed.deliveryType)
        }
    }
}
