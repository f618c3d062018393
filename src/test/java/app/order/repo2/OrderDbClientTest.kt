/*
 * Builds the order database client from OrderDbClientStartupModule in an isolated Koin application
 * on Robolectric's app. It saves order 42 twice with replaceAll: first rated and paid 300.0 by
 * card, then as a server resend that is neither. Reading the order back checks that the local
 * rating and the paid sum survive the second save, that the items come back, and that only one id
 * is stored.
 */
package app.order.repo2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import order.db.model.FullOrderHistoryDbModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.db.order.initializer.OrderDbClientStartupModule
import ru.sylalio.lanmenix.core.db.order.models.OrderHistoryDbModel
import ru.sylalio.lanmenix.core.db.order.models.OrderItemDbModel
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderDbClientTest {

    /**
     * Every order has id 42, price 300.0 and one Aspirin line of 2 at 150.0; only the rating flag,
     * the payment type and the paid sum vary.
     */
    private fun order(evaluated: Boolean, paymentType: String, paidSum: Double) = FullOrderHistoryDbModel(
        orderHistory = OrderHistoryDbModel(id = 42, price = 300.0, date = Date(), paymentType = paymentType,
            paidSum = paidSum, isEvaluated = evaluated),
        orderItems = listOf(OrderItemDbModel(id = 5, name = "Aspirin", amount = 2, price = 150.0)),
        bonusEarnWithdraw = null,
        pickupPoint = null,
    )

    @Test
    fun syncedHistoryKeepsLocalEvaluationAndRecentPayment() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val koin = koinApplication {
            androidContext(app)
            modules(OrderDbClientStartupModule().module.value)
        }.koin
        val orders = koin.get<LocalPaymentSource>()

        orders.save(listOf(order(evaluated = true, paymentType = "card", paidSum = 300.0)), replaceAll = true)
        // the server sends the order again, not evaluated and card-paid without the amount
        orders.save(listOf(order(evaluated = false, paymentType = "card", paidSum = 0.0)), replaceAll = true)

        val stored = orders.getById(42)!!
        assertTrue(stored.orderHistory.isEvaluated)
        assertEquals(300.0, stored.orderHistory.paidSum, 0.0)
        assertEquals("Aspirin", stored.orderItems.single().name)
        // A single id after two saves: the resend replaced order 42 rather than adding a second
        // entry.
        assertEquals(listOf(42), orders.getOrderIds())
    }
}
