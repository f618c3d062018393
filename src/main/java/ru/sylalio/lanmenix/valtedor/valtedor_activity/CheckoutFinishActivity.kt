/*
 * Finishes checkout: on creation it reads payment data from the intent extras and routes either to
 * an in-app payment screen, when that data carries a valid web URL, or to a thank-you page.
 * View-model streams drive the toolbar title and colors, the toolbar background, the overlay and
 * action bar visibility, and the finishEnabled flag. That flag decides what back does: leave
 * normally, or cancel the payment with analytics and jump to the thank-you page. The module
 * navigator is attached to this activity's screen only between onResume and onPause. orderId is
 * resolved during onCreate, before any back press can read it.
 */
package ru.sylalio.lanmenix.valtedor.valtedor_activity

import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import analytics.Analytics
import checkout.CheckoutFinishIds
import checkout.CheckoutFinishLayoutIds
import checkout.CheckoutFinishRouter
import city.CityState
import core.R as CoreR
import design.R as DesignR
import events.EventWrapper as Event
import events.AnalyticsParam
import navigation.Navigation
import navigation.SecretScreen
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import ru.sylalio.lanmenix.core.actions.ThankPagePaymentType
import statusbar.StatusBarUtils
import timber.log.Timber
import utils.ViewLifecycleUtils
import viewmodel.CheckoutFinishViewModel

class CheckoutFinishActivity : AppCompatActivity(), CityState {

    private lateinit var toolbar: Toolbar
    private lateinit var backgroundToolbar: View

    /**
     * Stays false until the view model emits true; while false, back counts as abandoning the
     * payment.
     */
    private var finishEnabled = false

    private val analytics: Analytics by inject()

    private val moduleNavigator: Navigation by inject(named("valtedor_module_navigator"))

    /**
     * Lazy, so the screen is built on the first onResume and reused for every later setNavigator
     * and removeNavigator pair.
     */
    private val screen by lazy { SecretScreen(this, CheckoutFinishIds.CONTAINER) }

    private val router by lazy { moduleNavigator.router }

    /**
     * -1 means no order id was found; routeFromIntent sets it from the resolved payment data.
     */
    private var orderId: Int = -1

    private val animator by lazy { ValueAnimator() }

    private val viewModel: CheckoutFinishViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(CheckoutFinishLayoutIds.ACTIVITY_VALTEDOR)

        toolbar = findViewById(CoreR.id.toolbar)
        backgroundToolbar = findViewById(CoreR.id.background_toolbar)

        // The status bar color and light status-bar icons are applied only on API 23 and later.
        if (Build.VERSION.SDK_INT >= 23) {
            window.setStatusBarColor(ContextCompat.getColor(this, DesignR.color.status_bar))
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        // The toolbar becomes the action bar first, so the display options below reach it.
        initToolbar()
        supportActionBar?.v(false)
        supportActionBar?.u(true)
        supportActionBar?.t(true)

        observeTitleText()
        observeTitleColor()
        observeOverlayShown()
        observeOverlayHidden()
        observeActionBarHidden()
        observeActionBarShown()
        observeBackgroundColor()
        observeFinishEnabled()

        routeFromIntent()
    }

    /**
     * Makes the toolbar the support action bar and colors its built-in title using a color
     * resolved through ViewLifecycleUtils.
     */
    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(CoreR.id.toolbar)
        setSupportActionBar(toolbar)
        val titleColor = ViewLifecycleUtils.getColor(toolbar, DesignR.color.toolbar_title)
        toolbar.setTitleTextColor(titleColor)
    }

    /**
     * Called through CityState; it passes the toolbar gradient drawable along with the requested
     * flag and color.
     */
    override fun applyStatusBarStyle(setGradient: Boolean, changeToColor: Int) {
        StatusBarUtils.setStatusBarStyle(this, setGradient, CoreR.drawable.toolbar_gradient, changeToColor)
    }

    override fun onBackPressed() {
        if (finishEnabled) {
            // With more than one back-stack entry, the router pops a screen; with one or none, the
            // whole activity closes instead of leaving an empty container.
            if (supportFragmentManager.backStackEntryCount > 1) {
                router.exit()
            } else {
                finish()
            }
        } else {
            // Abandoning payment sends two events, one tagged with the order id (-1 if none was
            // resolved), then opens the thank-you page with no payment data.
            analytics.sendEvent(
                "order_make", arrayOf(
                    AnalyticsParam("cancel_payment", orderId.toString())
                ), withAppsFlyer = true
            )
            analytics.sendEvent(
                "pay_page", arrayOf(
                    AnalyticsParam("webview_back")
                ), withAppsFlyer = true
            )
            // Clears the view-model payment state before the thank-you page opens, as the
            // thank-you branch of routeFromIntent also does.
            resetPaymentState()
            // A missing route_after extra becomes an empty string.
            router.navigateTo(CheckoutFinishRouter.openThankPage(orderId, intent.extras?.getString("route_after", "").orEmpty(), null))
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with removeNavigator in onPause, so this screen receives router commands only
        // while resumed.
        moduleNavigator.setNavigator(screen, false)
    }

    override fun onPause() {
        super.onPause()
        moduleNavigator.removeNavigator(screen, false)
    }

    /**
     * The toolbar up arrow behaves exactly like back and reports the event as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun resetPaymentState() {
        viewModel.resetPaymentState()
    }

    /**
     * Example: SberOnline data with a null orderId, an order_id extra of 42 and a URL matching
     * Patterns.WEB_URL gives orderId 42 and opens the payment screen. With a blank URL, the
     * thank-you page opens instead and still receives the payment data.
     */
    private fun routeFromIntent() {
        val afterCheckoutPaymentRouteStringArg = intent.extras?.getString("route_after", "") ?: ""
        val paymentData = intent.extras?.get("thank_page_payment_type") as? ThankPagePaymentType
        orderId = resolveOrderId(paymentData)
        val paymentUrl = paymentData?.url
        Timber.Forest.a("TESTING orderid $orderId url $paymentUrl")
        // All four checks must pass; null data, a null or blank URL, or a URL that fails the
        // pattern all fall through to the thank-you page.
        val nextRoute = if (paymentData != null &&
            paymentUrl != null &&
            paymentUrl.isNotBlank() &&
            Patterns.WEB_URL.matcher(paymentData.url).matches()
        ) {
            Timber.Forest.a("TESTING to payment screen")
            CheckoutFinishRouter.openPaymentScreen(this@CheckoutFinishActivity, paymentUrl, orderId)
        } else {
            Timber.Forest.a("TESTING to thank page")
            resetPaymentState()
            CheckoutFinishRouter.openThankPage(orderId, afterCheckoutPaymentRouteStringArg, paymentData)
        }
        router.navigateTo(nextRoute)
    }

    private fun observeOverlayShown() {
        viewModel.showOverlayEvent.observe(
            this,
            Observer<Event<Unit>> {
                // The overlay is looked up on each event, and the event payload is ignored.
                findViewById<ViewGroup>(CheckoutFinishIds.OVERLAY)
                    .visibility = View.VISIBLE;
            }
        )
    }

    private fun observeOverlayHidden() {
        viewModel.hideOverlayEvent.observe(
            this,
            Observer<Event<Unit>> {
                findViewById<ViewGroup>(CheckoutFinishIds.OVERLAY)
                    .visibility = View.GONE;
            }
        )
    }

    private fun observeActionBarHidden() {
        viewModel.hideActionBarEvent.observe(
            this,
            Observer<Event<Unit>> {
                supportActionBar?.t(false)
                supportActionBar?.y(false)
            }
        )
    }

    private fun observeActionBarShown() {
        viewModel.showActionBarEvent.observe(
            this,
            Observer<Event<Unit>> {
                supportActionBar?.t(true)
                supportActionBar?.y(true)
            }
        )
    }

    private fun observeFinishEnabled() {
        viewModel.isFinishEnabled.observe(
            this,
            Observer<Boolean> { isEnabled ->
                finishEnabled = isEnabled
            }
        )
    }

    /**
     * Colors the separate background view behind the toolbar, not the toolbar itself.
     */
    private fun observeBackgroundColor() {
        viewModel.backgroundColor.observe(
            this,
            Observer { backgroundColor ->
                backgroundToolbar.setBackgroundColor(backgroundColor)
            }
        )
    }

    private fun observeTitleColor() {
        // Looked up once and captured, so every title-color update goes to the same TextView.
        val actionBarTitle = findViewById<TextView>(CoreR.id.toolbar_title)
        viewModel.titleColor.observe(
            this,
            Observer { titleColor: Int ->
                actionBarTitle.setTextColor(titleColor)
            }
        )
    }

    private fun observeTitleText() {
        val actionBarTitle = findViewById<TextView>(CoreR.id.toolbar_title)
        viewModel.title.observe(
            this,
            Observer { title ->
                actionBarTitle.text = title
            }
        )
    }

    /**
     * SberOnline uses its own orderId, then the order_id extra, then -1. CardByDeeplink uses only
     * its own orderId and ignores the extra. Any other type, including null, uses the extra, and
     * missing extras or a missing key give -1.
     */
    private fun resolveOrderId(paymentData: ThankPagePaymentType?): Int {
        return when (paymentData) {
            is ThankPagePaymentType.SberOnline -> {
                paymentData.orderId
                    ?: intent.extras?.getInt("order_id", -1)
                    ?: -1
            }
            is ThankPagePaymentType.CardByDeeplink -> {
                paymentData.orderId ?: -1
            }
            else -> {
                intent.extras?.getInt("order_id", -1) ?: -1
            }
        }
    }

}
