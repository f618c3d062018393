package ru.sylalio.lanmenix.checkout

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.di.makeOrder
import java.time.Duration

/** The order form from the app's start, paid online by card: the placed order opens the server's acquiring page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class CheckoutCardPaymentStartTest {
    private val form = CheckoutOrderFormStartTest()

    @get:Rule
    val compose get() = form.compose

    @After
    fun tearDown() = form.tearDown()

    @Test
    fun aCardOrderOpensItsAcquiringPage() = form.withOrderForm { scenario, server ->
        compose.makeOrder(scenario, pharmacy = "Pharmacy", "Card online")
        // The acquiring screen's web view loads the page the server gave for the order.
        fun webViews(view: View): List<WebView> = if (view is WebView) listOf(view)
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { webViews(group.getChildAt(it)) } }.orEmpty()
        var page: WebView? = null
        compose.waitUntil(60_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            scenario.onActivity { page = webViews(it.window.decorView).firstOrNull() }
            page?.url != null
        }
        assertEquals("${server.baseUrl}acquiring/pay/1001", page!!.url)
    }
}
