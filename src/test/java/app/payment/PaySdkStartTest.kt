/*
 * Drives the app's real start under Robolectric, then a checkout payment through CartErrorHandler,
 * taken from the global Koin context that the start fills. The payment runs on an IO coroutine
 * while the test pumps the main looper. The test then builds the activity that the payment started
 * and types phone numbers into its sheet. The outcome list collects what the order's three
 * callbacks report. The asserts check two things: a short number is refused with no callback at
 * all, and a full number ends in the error callback with the activity finishing.
 */
package app.payment

import android.app.Application
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import app.payment2.CartErrorHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import payment.order.OrderCallbacks
import payment.order.OrderData
import payment.order.PaymentState
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup
import spay.sdk.R
import spay.sdk.SPaySdkActivity

/** The pay SDK as the app's start wires it for the checkout: its sheet asks for the phone number and the payment ends unpaid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class PaySdkStartTest {

    @After
    fun tearDown() = resetStartup()

    @Test
    fun paymentOpensThePhoneScreenAndEndsUnpaid() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // Waits up to 6000 × 10 ms = 60 s for the start to finish. If it never finishes, the loop
        // just runs out and the test goes on.
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val app = ApplicationProvider.getApplicationContext<Application>()
        val pay = GlobalContext.get().get<CartErrorHandler>()

        val outcome = mutableListOf<String>()
        val state = PaymentState.InProgress(
            OrderData(bankInvoiceId = "inv-1", orderId = "42", apiKey = "key", merchantLogin = "shop"),
            OrderCallbacks({ outcome += "paid" }, { outcome += "error: $it" }, { outcome += "cancel" }),
        )
        // The payment runs off the main thread so this thread can keep idling the main looper. The
        // loop spins until the coroutine completes, so any main-thread work that pay.launch posts
        // gets run.
        val job = CoroutineScope(Dispatchers.IO).launch { pay.launch(app, state) }
        while (!job.isCompleted) shadowOf(Looper.getMainLooper()).idle()

        // This is the intent that pay.launch started from the application context. It is built
        // into a real activity so its views can be clicked.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SPaySdkActivity::class.java.name, intent.component?.className)
        val sheet = Robolectric.buildActivity(SPaySdkActivity::class.java, intent).setup().get()
        val phone = sheet.findViewById<EditText>(R.id.spay_slpn_acet_phone_number)
        val proceed = sheet.findViewById<Button>(R.id.spay_slpn_mb_continue)

        // ten digits are refused on the screen: nothing is sent, the payment goes on
        phone.setText("+7 900 123-45-6")
        proceed.performClick()
        // Runs the work that the click posted before anything is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(phone.error != null)
        assertEquals(emptyList<String>(), outcome)

        phone.setText("+7 900 123-45-67")
        proceed.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // With the full number the sheet goes on. The test expects exactly one entry, from the
        // error callback, and no paid or cancel entry.
        assertEquals(listOf("error: The pay service is not available"), outcome)
        assertTrue(sheet.isFinishing)
    }
}
