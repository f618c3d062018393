/*
 * Builds a CheckoutOrderViewModel by hand on top of a CheckoutViewModel, with fakes for most of
 * their collaborators, and checks what onSubmitOrderClicked reports. form() returns both models
 * because the tests set customer, delivery and payment state on the CheckoutViewModel. They then
 * read the outcome from the order model's contactErrorsEvent and validationErrorEvent. Every step
 * that posts work to the Robolectric main looper is followed by idling it, so the events are set
 * before they are read.
 */
package ru.sylalio.lanmenix.checkout

import analytics4.AnalyticsManager
import analytics4.ExclusiveLauncher
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.checkout4.CheckoutViewModel
import app.checkout2.OrderRepository
import app.core.App
import app.coroutine.ApiClientImpl
import app.order.repo.PaymentTabTitle
import app.prefs.PreferencesClientImpl
import app.validation.EmailError
import app.validation.NameError
import app.validation.PhoneError
import checkout4.TaldaVelPaymentHandler
import checkoutnav.ContactErrors
import checkoutstate.CustomerState
import contactform.ComposableType
import installreferrer.InstallReferrerClient
import kotlinx.coroutines.Job
import kotlinx.serialization.json.Json
import neon.NeonClient
import ordermodel.OrderStats
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.core.model.enums.DeliveryType
import ru.sylalio.lanmenix.di.fake
import usecase.DeliveryERecipeUseCase
import usecase.ERecipeEnabledUseCase
import usecase.ForceCartUpdateUseCase
import usecases.CartUseCase

/** The order form's submit: every contact field is checked, and the order goes on only with valid contacts and no form error. */
@RunWith(RobolectricTestRunner::class)
class CheckoutOrderFormRulesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val main = shadowOf(Looper.getMainLooper())

    /**
     * Each call builds fresh models over one SharedPreferences file, and the analytics instance is
     * shared by both models.
     */
    private fun form(): Pair<CheckoutOrderViewModel, CheckoutViewModel> {
        val prefs = app.getSharedPreferences("order_form", Context.MODE_PRIVATE)
        // The cancelled Job makes coroutines started in this context end at once, so analytics
        // sends nothing.
        val stopped = object : ApiClientImpl { override val coroutineContext = Job().apply { cancel() } }
        val analytics = AnalyticsManager(emptySet(), ExclusiveLauncher(stopped), fake(), stopped,
            PreferencesClientImpl(prefs, prefs, prefs, Json), InstallReferrerClient(app), fake())
        val checkout = CheckoutViewModel(
            object : App { override fun getApplicationContext() = app }, fake(), fake(), fake(), fake(), fake(), fake(),
            ERecipeEnabledUseCase(fake()), DeliveryERecipeUseCase(fake()), ForceCartUpdateUseCase(fake()),
            analytics, fake(), fake(), fake(),
        )
        // This handler answers any method that returns a List, or whose name starts with
        // loadCartOffers, with an empty list, and every other method with null.
        val lists = { m: java.lang.reflect.Method, _: Array<out Any?> ->
            if (List::class.java.isAssignableFrom(m.returnType) || m.name.startsWith("loadCartOffers")) emptyList<Any>() else null
        }
        val repoOrder = fake<OrderRepository> { m, _ -> if (m.name == "getOrderStats") OrderStats() else null }
        // The same checkout instance is passed in here, so state set on it later is what the order
        // model sees when it validates.
        val model = CheckoutOrderViewModel(
            null, fake(), analytics, CartUseCase(fake(lists), fake(lists)), TaldaVelPaymentHandler(fake()),
            fake(lists), fake(), fake(), NeonClient(), Json, repoOrder, checkout, fake(lists), fake(), fake(), fake(),
        )
        // Runs the work that the constructors posted to the main looper before the test changes
        // any state.
        main.idle()
        return model to checkout
    }

    @Test
    fun emptyContactsAreAllReportedAndTheFormErrorLosesItsLastCharacter() {
        val (model, _) = form()
        model.onSubmitOrderClicked()
        main.idle()
        // With nothing filled in, all three contact fields report EMPTY at the same time, not only
        // the first one checked.
        assertEquals(
            ContactErrors(mapOf(ComposableType.EMAIL to EmailError.EMPTY, ComposableType.PHONE to PhoneError.EMPTY, ComposableType.NAME to NameError.EMPTY)),
            model.contactErrorsEvent.value,
        )
        // No delivery type and no payment chosen: both lines, without the final line break.
        val expected = app.getString(R.string.error_delivery_type) + "\n" + app.getString(R.string.error_payment_type)
        assertEquals(expected, model.validationErrorEvent.value?.getContentIfNotHandled())
    }

    @Test
    fun validContactsStillWaitForAPickupPoint() {
        val (model, checkout) = form()
        // These values go into the checkout model that form() built, so contacts, a pickup
        // delivery type and a payment are all present before the submit.
        checkout.getDeliveryParamsState().value = CustomerState(firstName = "Anna", phone = "79000000000", email = "anna@example.org")
        checkout.getSelectedDeliveryType().value = DeliveryType.PICKUP
        checkout.getSelectedPayment().value = PaymentTabTitle.CashOnDelivery
        model.onSubmitOrderClicked()
        main.idle()
        assertNull(model.contactErrorsEvent.value)
        // With valid contacts and a payment chosen, the only remaining form error expected is the
        // missing pickup point.
        assertEquals(app.getString(R.string.error_pickup_point), model.validationErrorEvent.value?.getContentIfNotHandled())
    }
}
