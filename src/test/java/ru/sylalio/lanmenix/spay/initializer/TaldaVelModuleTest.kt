/*
 * Builds Koin with a preferences client and TaldaVelModule, then takes the CartErrorHandler it
 * provides. It checks two behaviours: the pay option reports unavailable, and a payment that is
 * launched and then backed out of ends through the cancel callback alone. The launch runs on an IO
 * coroutine while the test thread idles the main looper. Robolectric then builds the SDK activity
 * from the recorded intent and takes it through back and destroy.
 */
package ru.sylalio.lanmenix.spay.initializer

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.payment2.CartErrorHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import app.prefs.PreferencesClient
import app.support.LogSink
import app.prefs.PreferencesClientImpl
import kotlinx.serialization.json.Json
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import payment.order.OrderCallbacks
import payment.order.OrderData
import payment.order.PaymentState
import spay.sdk.SPaySdkActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaldaVelModuleTest {

    @Test
    fun payServiceAnswersUnpaidSoThePaymentEndsCancelled() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        LogSink.setApplicationId(app.packageName) // as LanmenixDIGraphInitializer does at start
        val prefs = app.getSharedPreferences("taldavel-test", 0)
        val pay = startKoin {
            androidContext(app)
            // One preference file backs all three slots of the client.
            modules(module { single<PreferencesClient> { PreferencesClientImpl(prefs, prefs, prefs, Json) } }, TaldaVelModule().module.value)
        }.koin.get<CartErrorHandler>()
        // the stand-in SDK is never ready, so the pay option stays off
        assertFalse(pay.isAvailable())

        // Each callback appends its own marker, so the list ends up recording which callbacks ran
        // and in what order.
        val outcome = mutableListOf<String>()
        val state = PaymentState.InProgress(
            OrderData(bankInvoiceId = "inv-1", orderId = "42", apiKey = "key", merchantLogin = "shop"),
            OrderCallbacks({ outcome += "paid" }, { outcome += "error: $it" }, { outcome += "cancel" }),
        )
        // launch runs on IO so the test thread stays free; the loop below idles the main looper
        // until the job completes, so work that launch posts to the main thread can run.
        val job = CoroutineScope(Dispatchers.IO).launch { pay.launch(app, state) }
        while (!job.isCompleted) shadowOf(Looper.getMainLooper()).idle()

        // the SDK's sheet opens; the user leaves it, and the payment ends unpaid
        val sheet = Robolectric.buildActivity(SPaySdkActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // The sheet is built from the intent that launch started, so it receives the same extras;
        // back is sent through its dispatcher, as a user leaving the sheet would.
        sheet.get().onBackPressedDispatcher.onBackPressed()
        // Taking the sheet through pause, stop and destroy completes its lifecycle before the
        // outcome is checked.
        sheet.pause().stop().destroy()
        // Only cancel must have run: no paid or error entry, and cancel exactly once.
        assertEquals(listOf("cancel"), outcome)
        stopKoin()
    }
}
