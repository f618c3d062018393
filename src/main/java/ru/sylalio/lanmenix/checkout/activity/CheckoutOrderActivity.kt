/*
 * Hosts the checkout order screen and hands the flow to a checkout navigator and state holder
 * resolved through Koin. onCreate must run first: it loads the checkout dynamic module, inflates
 * the layout, styles the system bars, registers observers on the CityState view model and seeds
 * the checkout state from intent extras. Title, toolbar visibility and the pickup alert follow the
 * view model's observables. The navigator is attached only between onResume and onPause. Payment
 * results from onActivityResult are passed to the view model, and back or up either steps back
 * through checkoutDelegate or finishes.
 */
package ru.sylalio.lanmenix.checkout.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import app.config.RemoteConfig
import config.RemoteFlag
import controller.HeaderController
import controller.ToolbarController
import databinding.CheckoutOrderBinding
import app.resources2.ColorRes
import design.DrawableRes
import app.resources2.StringRes
import insets.NetworkMonitor
import layout.LayoutIds
import navigation.Navigation
import navigation.SecretScreen
import observer.LambdaObserver
import popup.PopupAlert
import ru.sylalio.lanmenix.checkout.CheckoutStateImpl
import ru.sylalio.lanmenix.checkout.initializer.CheckoutDynamicModule
import ru.sylalio.lanmenix.designsystem.deliverytype.DeliveryType
import ru.sylalio.lanmenix.di.DynamicModuleLoader
import toolbar.ToolbarIds
import util.ColorUtils
import viewmodel.CityState
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

class CheckoutOrderActivity :
    AppCompatActivity(),
    ToolbarController,
    HeaderController {

    /**
     * Null until onCreate inflates the layout, so reading binding before then throws a
     * NullPointerException.
     */
    private var _binding: CheckoutOrderBinding? = null
    private val binding: CheckoutOrderBinding
        get() = _binding!!

    /**
     * The view model is built on first access and kept in this activity's viewModelStore, so it
     * outlives configuration changes; the factory lambda receives the Koin scope built here.
     */
    private val viewModel: CityState by run {
        val scope = bl.KoinScope(getKoin())
        ViewModelLazy(
            CityState::class,
            { viewModelStore },
            { gl.a_2.a(this, CityState::class, null, null, null, scope) }
        )
    }

    private var toolbar: Toolbar? = null
    private var titleView: TextView? = null
    private var overlayView: View? = null

    /**
     * Looked up once under the "checkout_module_navigator" qualifier, with access synchronized
     * across threads.
     */
    private val checkoutManager: Navigation by run {
        val qualifier = named("checkout_module_navigator")
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            getKoin().get<Navigation>(Navigation::class, qualifier, null)
        }
    }

    private val navigator: SecretScreen by lazy {
        SecretScreen(this, LayoutIds.fragment_container)
    }

    /**
     * The first access also resolves checkoutManager, because the holder comes from its
     * stateHolder().
     */
    private val checkoutDelegate by lazy { checkoutManager.stateHolder() }

    private val featureFlags: RemoteConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<RemoteConfig>(RemoteConfig::class, null, null)
    }
    private val insetsHelper: NetworkMonitor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<NetworkMonitor>(NetworkMonitor::class, null, null)
    }

    private fun setupToolbar() {
        titleView = findViewById(ToolbarIds.toolbar_title)
        toolbar = findViewById(ToolbarIds.toolbar)

        toolbar?.let { toolbar ->
            toolbar.setNavigationOnClickListener(::onNavigationClick)
            toolbar.setTitleTextColor(ColorUtils.getColor(this, ColorRes.toolbar_title))
        }
        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            v(false)
            t(true)
            y(true)
        }

        // The text is written only when it differs, so a repeated title sends no
        // TYPE_VIEW_SELECTED event and is not announced twice.
        viewModel.getTitle().observe(this) { text ->
            if (titleView?.text != text) {
                titleView?.text = text
                titleView?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED)
            }
        }
    }

    private fun onNavigationClick(view: View) {
        onBackPressed()
    }

    private fun observeToolbarVisibility() {
        viewModel.getToolbarVisible().observe(
            this,
            LambdaObserver<Boolean> { visible ->
                binding.toolbarLayout.visibility = if (visible) View.VISIBLE else View.GONE
            }
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun observePickupDialog() {
        // Every emitted event shows a new alert, and the event's value is not read; post puts the
        // build and show in the UI thread's queue, behind any work already waiting there.
        viewModel.getPickupDialog().observe(this) { event ->
            val rootView = findViewById<ViewGroup>(LayoutIds.root_view)
            rootView.post {
                PopupAlert.Builder(this, rootView, lifecycleScope)
                    .title(getString(StringRes.message_pay_attention))
                    .titleColor(ColorRes.alert_title)
                    .message(getString(StringRes.pickup_and_delivery))
                    .icon(DrawableRes.alert_icon)
                    .build()
                    .show()
            }
        }
    }

    override fun showToolbar() {
        binding.toolbarLayout.visibility = View.VISIBLE
    }

    override fun hideToolbar() {
        binding.toolbarLayout.visibility = View.GONE
    }

    /**
     * The title goes through the view model, and the observer set up in setupToolbar then updates
     * titleView.
     */
    override fun setTitle(title: String) {
        viewModel.setTitle(title)
    }

    override fun setOverlayColor(color: Int) {
        overlayView?.setBackgroundColor(color)
    }

    override fun setOverlayAlpha(alpha: Float) {
        overlayView?.alpha = alpha
    }

    /**
     * RESULT_OK with null data or no PaymentData does nothing, as does RESULT_ERROR with no
     * status; any other result code is ignored.
     */
    private fun handleActivityResult(resultCode: Int, data: Intent?) {
        when (resultCode) {
            RESULT_OK -> data?.let { intent ->
                PaymentData.getFromIntent(intent)?.let { paymentData ->
                    viewModel.onPaymentData(paymentData)
                }
            }
            RESULT_CANCELED ->
                viewModel.onPaymentCancelled()
            // payment resolution failed with an error status
            AutoResolveHelper.RESULT_ERROR -> AutoResolveHelper.getStatusFromIntent(data)?.let { status ->
                viewModel.onPaymentError(status)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // payment request
        if (requestCode == 99999) {
            handleActivityResult(resultCode, data)
        }
    }

    @Deprecated("")
    override fun onBackPressed() {
        // A positive u0() result steps back inside the checkout flow; otherwise the activity
        // closes.
        if (supportFragmentManager.u0() > 0) {
            checkoutDelegate.goBack()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key comes from this activity's viewModelStore hash, and loading happens before any
        // Koin lookup below, such as viewModel in setupToolbar.
        DynamicModuleLoader.load(
            CheckoutDynamicModule(),
            viewModelStore.hashCode().toString()
        )

        _binding = CheckoutOrderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        insetsHelper.applyInsets(binding.root, this)

        // Only on API 23 and above; the assignment replaces every other systemUiVisibility flag
        // with the light-status-bar flag, which asks for dark status bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.apply {
                statusBarColor = ContextCompat.getColor(
                    this@CheckoutOrderActivity,
                    ColorRes.status_bar
                )
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }

        // These calls must follow setContentView, because they use findViewById and binding.
        setupToolbar()
        observeToolbarVisibility()
        observePickupDialog()

        val isInstallmentAvailable = intent.getBooleanExtra(
            "checkout_is_installment_available",
            false
        )
        // A missing or null cashback arrives as null.
        val primeCash = intent.extras?.get("checkout_prime_cashback") as? Long

        // If the extra is missing, the default type's id is used; the value is only used when the
        // flag below is on.
        val deliveryType = intent.getIntExtra(
            "checkout_delivery_type",
            DeliveryType.defaultType().id
        )

        // The remote flag picks the state factory; when it is off, deliveryType is read but not
        // passed on.
        if (featureFlags.isEnabled(RemoteFlag.FRC_IS_DELIVERY_PICKUP_IN_CART_ENABLED)) {
            checkoutDelegate.setState(
                CheckoutStateImpl.createWithDeliveryType(
                    isInstallmentAvailable,
                    primeCash,
                    deliveryType
                )
            )
        } else {
            checkoutDelegate.setState(
                CheckoutStateImpl.create(
                    isInstallmentAvailable,
                    primeCash
                )
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Detaching here and attaching in onResume keeps the navigator bound only while the
        // activity is in the foreground.
        checkoutManager.detach(navigator)
    }

    override fun onResume() {
        super.onResume()
        checkoutManager.attach(navigator)
    }

    @Deprecated("Deprecated in Java")
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
