/*
 * Builds ThankPageViewModel by hand with an order repository whose getOrderTracking throws. It
 * then dispatches a paid-order action and reads the model's state and replayed effects.
 * AnalyticsManager gets a coroutine context whose Job is already cancelled, so any coroutine
 * started in that context is cancelled at once. The test checks that the failing tracking call
 * neither keeps the loader visible nor stops the navigation effect.
 */
package app.payment4

import app.mvi.ScopeRegistry
import analytics4.AnalyticsManager
import analytics4.ExclusiveLauncher
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.checkout2.OrderRepository
import app.coroutine.ApiClientImpl
import app.prefs.PreferencesClientImpl
import app.thankpage.ThankPageAction
import app.thankpage.ThankPageEffect
import installreferrer.InstallReferrerClient
import kotlinx.coroutines.Job
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.sylalio.lanmenix.core.actions.ThankPagePaymentType
import ru.sylalio.lanmenix.di.fake

/** The payment page's model after a paid order: the loader goes and the page moves on to the thank page. */
@RunWith(RobolectricTestRunner::class)
class ThankPageViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Runs after each test, so the next test starts with no scopes under that key.
     */
    @After
    fun tearDown() {
        // The model's coroutine scope.
        ScopeRegistry.clearKeyScopes("standalone")
    }

    @Test
    fun aPaidOrderWhoseTrackingFailsStillLeavesThePage() {
        // The fake answers by method name: getOrderTracking throws, and every other call answers
        // null.
        val orders = fake<OrderRepository> { m, _ ->
            if (m.name == "getOrderTracking") throw IllegalStateException("no tracking for the order") else null
        }
        // One SharedPreferences file is passed as all three of the client's preference arguments.
        val prefs = app.getSharedPreferences("prefs", 0).let { PreferencesClientImpl(it, it, it, Json) }
        val stopped = object : ApiClientImpl { override val coroutineContext = Job().apply { cancel() } }
        val analytics = AnalyticsManager(emptySet(), ExclusiveLauncher(stopped), fake(), stopped, prefs, InstallReferrerClient(app), fake())
        val model = ThankPageViewModel(7, orders, fake(), analytics)

        model.dispatch(ThankPageAction.SuccessOrder(ThankPagePaymentType.Cash))
        // Runs the work that the dispatch posted to the main looper before the asserts.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(model.currentState().isVisible)
        // The replay cache holds the emitted events. Unwrapping their content must give exactly
        // one Navigate carrying the same Cash type that was dispatched.
        assertEquals(listOf(ThankPageEffect.Navigate(ThankPagePaymentType.Cash)), model.eventsFlow.replayCache.map { it.content })
    }
}
