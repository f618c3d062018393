/*
 * Checks that the checkout view model builds a pickup order and the order repository places it.
 * The customer, the pickup point and its available offers, and the payment are written into the
 * model's state holders. buildPaymentOrder then returns the order, or null when validation fails.
 * The repository from stubOrderRepository sends the order to the stub server and lists it back.
 * The view model gets fake() values for every dependency these steps do not depend on. Its
 * analytics run in a coroutine context that is already cancelled.
 */
package app.checkout4

import analytics4.AnalyticsManager
import analytics4.ExclusiveLauncher
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.cart.model.CartItem
import app.checkout2.stubOrderRepository
import app.core.App
import app.coroutine.ApiClientImpl
import app.order.repo.PaymentResponse
import app.order.repo.PaymentTabTitle
import app.order.repo.PaymentType
import app.pelsara.UserRepository
import app.resources2.StringRes
import app.prefs.PreferencesClientImpl
import app.user.model.User
import checkoutstate.BonusSettings
import checkoutstate.CustomerState
import delivery.model.CounterpartyRepo
import delivery.model.PickOfferDate
import delivery.model.PickupInfo
import delivery.model.PickupPoint
import installreferrer.InstallReferrerClient
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.model.enums.DeliveryType
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.di.fake
import stubserver.CheckoutEndpoints
import usecase.DeliveryERecipeUseCase
import usecase.ERecipeEnabledUseCase
import usecase.ForceCartUpdateUseCase
import stubserver.StubServer

/** The checkout model builds a pickup order from what the customer chose, and the order repository places it on the stub server. */
@RunWith(RobolectricTestRunner::class)
class CheckoutOrderBuildTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Aspirin: 2 × 150 = 300, the expected order total.
     */
    private val aspirin = CartItem(id = 7, name = "Aspirin", price = 150.0, amount = 2)
    /**
     * Syrup: not in point 5's available list, so it must drop out of a pickup order.
     */
    private val syrup = CartItem(id = 8, name = "Syrup", price = 90.0, amount = 1)
    /**
     * Pickup point with id 5, matching the PickupInfo id used below.
     */
    private val point = PickupPoint(5, 0.0, 0.0, "", "", "", "", "", false, false, null, java.util.Date(), true, 5, 1, false, 0.0, CounterpartyRepo())

    /**
     * The order repository defaults to fake(); only the first test passes a real one.
     */
    private fun checkout(repository: app.checkout2.OrderRepository = fake()): CheckoutViewModel {
        val prefs = app.getSharedPreferences("checkout", Context.MODE_PRIVATE)
        // A context whose Job is already cancelled, so coroutines launched through it are
        // cancelled before their body runs.
        val stopped = object : ApiClientImpl { override val coroutineContext = Job().apply { cancel() } }
        // Only the user lookup and the selectable items have answers: user "1", and aspirin plus
        // syrup.
        return CheckoutViewModel(
            object : App { override fun getApplicationContext() = app },
            fake<UserRepository> { m, _ -> if (m.name == "getUser") User(userId = "1") else null },
            repository, fake(), fake(),
            fake<cart.offers.AvcInteractor> { m, _ -> if (m.name == "getSelectableItems") listOf(aspirin, syrup) else null },
            fake(), ERecipeEnabledUseCase(fake()), DeliveryERecipeUseCase(fake()), ForceCartUpdateUseCase(fake()),
            AnalyticsManager(emptySet(), ExclusiveLauncher(stopped), fake(), stopped,
                PreferencesClientImpl(prefs, prefs, prefs, Json), InstallReferrerClient(app), fake()),
            fake(), fake(), fake(),
        )
    }

    @Test
    fun aPickupOrderTakesOnlyWhatThePointHas() = runBlocking {
        // The stub server closes when the block ends, even when an assertion fails.
        StubServer(CheckoutEndpoints()).start().use { server ->
            val repository = stubOrderRepository(app, server)
            val model = checkout(repository)
            // The customer picks up at point 5, which has the aspirin only, and pays there.
            model.getDeliveryParamsState().value = CustomerState("Anna", "Petrova", "+70000000000")
            // copy keeps the rest of the cart state and sets the point along with the offers it
            // has; only offer 7 (aspirin) is listed.
            model.getCartState().value = model.getCartState().value.copy(
                pickupPoint = point, pickupInfo = PickupInfo(id = 5, available = mutableListOf(PickOfferDate(offerId = 7)))
            )
            // One payment option: pickup payment, with id 3.
            model.getPaymentAvailabilityState().value =
                BonusSettings(listOf(PaymentResponse(3, PaymentType.PICKUP_PAYMENT, "cash", false, true, "", null)))
            model.getSelectedPayment().value = PaymentTabTitle.CashOnDelivery

            // A null order would mean validation failed, as in the second test; !! makes that a
            // test error.
            val order = model.buildPaymentOrder("")!!
            // Syrup (id 8) is absent from the point's list, so building the order moves it to
            // unavailableItems.
            assertEquals(listOf(syrup), model.getCartState().value.unavailableItems)
            // The order's name joins first and last name with a space.
            assertEquals("Anna Petrova", order.userOrder.name)

            // Any outcome other than Success makes the cast throw.
            val placed = (repository.placeOrder(order) as Success).value
            // refresh = true reads the list from the server; single() demands exactly one order.
            val listed = repository.getOrders(PaginationSortAndFilterParams(), refresh = true).single()
            assertEquals(placed.orderId, listed.orderId)
            // 300 is aspirin alone (2 × 150); syrup's 90 is not included.
            assertEquals(300.0, listed.price, 0.0)
            assertEquals("pickup", listed.deliveryType)
        }
    }

    /** A pickup point whose dates have not loaded fails validation, since no order can be built for it. */
    @Test
    fun aPickupPointWithoutItsDatesIsNotValid() {
        // Defaults: fake repository, and no pickup dates in the cart state.
        val model = checkout()
        model.getSelectedDeliveryType().value = DeliveryType.PICKUP
        model.getSelectedPayment().value = PaymentTabTitle.CashOnDelivery
        // A point is chosen but pickupInfo is not set, so validation has no dates for it.
        model.getCartState().value = model.getCartState().value.copy(pickupPoint = point, isPickupSelected = true)
        // The error message is followed by a newline.
        assertEquals(app.getString(StringRes.error_pickup_point) + "\n", model.getValidationErrors())
        // The same failed validation makes order building return null.
        assertNull(model.buildPaymentOrder(""))
    }
}
