/*
 * Shows a transparent checkout-evaluate screen: on creation it sets the layout and dispatches an
 * EvaluateRoute, built from the intent's order and user extras, to the navigator's state holder.
 * It shows the screen through the navigator on resume and hides it on pause. The navigator is
 * fetched lazily from Koin under a named qualifier.
 */
package ru.sylalio.lanmenix.checkoutevaluate.screens

import android.annotation.SuppressLint
import android.os.Bundle
import app.resources2.LayoutIds as Layouts
import cr.ScreenNames
import ds.Navigation
import ds.SecretScreen
import gr.EvaluateRoute
import us.BaseActivity
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

class CheckoutEvaluateTransparentActivity : BaseActivity() {
    // The qualifier is resolved once when the activity is created; the navigation itself is fetched lazily.
    private val app: Navigation by named("checkout_evaluate_module_navigator").let { qualifier ->
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            getKoin().get(Navigation::class, qualifier, null)
        }
    }
    private val repoCatalogue by lazy { SecretScreen(this, ScreenNames.checkoutEvaluate) }
    private val metaRepo by lazy { app.stateHolder() }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layouts.checkoutEvaluateTransparent)
        sendOpenEvent()
    }

    private fun sendOpenEvent() {
        // A missing order_id extra becomes 0 and a missing user_id falls back to an empty string,
        // so a route is still created and dispatched.
        val orderId = intent.getIntExtra("order_id", 0)
        val userId = intent.getStringExtra("user_id") ?: ""
        EvaluateRoute.create("CheckoutEvaluate:checkout_evaluate", orderId, userId)
            .also(metaRepo::dispatch)
    }

    override fun onPause() {
        super.onPause()
        app.hide(repoCatalogue)
    }

    override fun onResume() {
        super.onResume()
        app.show(repoCatalogue)
    }

    companion object
}
