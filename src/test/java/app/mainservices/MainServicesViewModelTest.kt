/*
 * Builds the services row view model around a real GetMainServicesUseCase, with fakes for the
 * catalogue, orders, user and delivery repositories, then dispatches FetchData and reads
 * servicesState. The catalogue offers four services. The expected row is an ActionItem followed by
 * only two of them: the switched-off service and the order-only one are dropped for a guest. Koin
 * has to hold the Context before the model is built, and is stopped after each test.
 */
package app.mainservices

import analytics4.AnalyticsManager
import analytics4.ExclusiveLauncher
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.checkout2.OrderRepository
import app.coroutine.ApiClientImpl
import app.obmedor.JsonConfig
import app.orders.history.OrderHistoryRecord
import app.orders.history.OrderStatusInfo
import app.orders.items.ActionItem
import app.orders.items.ServiceCard
import app.pickuppoints.cache.DeliveryRepository
import app.pelsara.UserRepository
import app.prefs.PreferencesClientImpl
import installreferrer.InstallReferrerClient
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import mainscreen.services.GetMainServicesUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.MainServiceRepo
import ru.sylalio.lanmenix.di.fake

/** The home tab's services row: the catalogue's services for a guest, a received order's rating card first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MainServicesViewModelTest {
    @After
    fun tearDown() {
        // Clears the global Koin context, so the next test's startKoin does not fail on an already
        // started context.
        stopKoin()
    }

    @Test
    fun rowShowsTheRatingCardFirstWithoutPlaceholdersOrHiddenServices() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Registers the application context as the only Koin definition.
        startKoin { modules(module { single<Context> { context } }) }
        val services = listOf(
            MainServiceRepo("promo", "Promotions", "p.png", true),
            MainServiceRepo("tellera", "Aid kit", "t.png", false), // switched off
            MainServiceRepo("active_order", "Order", "o.png", true), // guests have no orders
            MainServiceRepo("pharmacist_chat", "Chat", "c.png", true),
        )
        // getMainServices answers Result<List>: its JVM name is mangled and the value travels unboxed
        val catalogue = fake<RepoCatalogue> { m, _ -> if (m.name.startsWith("getMainServices")) services else null }
        // getOrderTotals answers with this record: order 7, status code F, updated now. It is what
        // puts the ActionItem at the front of the row.
        val received = OrderHistoryRecord(orderId = 7, status = OrderStatusInfo(code = "F"), statusUpdated = Date())
        val orders = fake<OrderRepository> { m, _ -> if (m.name == "getOrderTotals") received else null }
        val users = fake<UserRepository>()
        // getSelectedPickupPoint answers 0. Every other call on these fakes returns null.
        val delivery = fake<DeliveryRepository> { m, _ -> if (m.name == "getSelectedPickupPoint") 0 else null }
        // The cancelled Job means any coroutine the analytics manager launches in this client is
        // cancelled before its body runs.
        val stopped = object : ApiClientImpl { override val coroutineContext = Job().apply { cancel() } }
        val prefs = context.getSharedPreferences("services", Context.MODE_PRIVATE)
        val analytics = AnalyticsManager(emptySet(), ExclusiveLauncher(stopped), fake(), stopped,
            PreferencesClientImpl(prefs, prefs, prefs, JsonConfig.createJson()), InstallReferrerClient(context), fake())
        // Dispatchers.Unconfined runs the model's work on the calling thread until its first
        // suspension.
        val vm = MainServicesViewModel(fake(), orders, users, GetMainServicesUseCase(catalogue, users, orders, delivery, fake()),
            analytics, fake(), Dispatchers.Unconfined, fake())

        vm.dispatch(MainServicesViewModel.Action.FetchData)
        // Polls up to 50 rounds of idle plus 20 ms. Once the row has three entries, return@repeat
        // skips the idle and sleep in the remaining rounds.
        repeat(50) { if (vm.servicesState.value.size == 3) return@repeat; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

        val row = vm.servicesState.value
        // The rating card comes before every service.
        assertTrue(row[0] is ActionItem)
        // The order of the remaining services follows the catalogue, minus the two it drops.
        assertEquals(listOf("Promotions", "Chat"), row.drop(1).map { (it as ServiceCard).title })
    }
}
