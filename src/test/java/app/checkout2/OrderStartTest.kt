package app.checkout2

import androidx.startup.InitializationProvider
import app.order.repo.OrderBaseSource
import app.order.repo.OrderBranoNexRepo
import app.order.repo.OrderCartItemRepo
import app.order.repo.PaymentTabTitle
import app.order.repo.PaymentType
import app.order.repo.PaymentTypeRequestRepo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.data.model.order.UserOrderRepo
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.CheckoutEndpoints
import stubserver.LoopbackConfigManager
import stubserver.StubServer

/** The order repository as the app's start binds it places an order through the app's order API and lists it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class OrderStartTest {

    @After
    fun tearDown() {
        resetStartup()
    }

    @Test
    fun aPickupOrderIsPlacedAndListed() = runBlocking {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        StubServer(CheckoutEndpoints()).start().use { server ->
            loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
            val repository = GlobalContext.get().get<OrderRepository>()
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
            assertEquals("pickup", listed.deliveryType)
        }
    }
}
