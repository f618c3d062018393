/*
 * Shows the delivery intervals flow in a transparent activity with no enter or exit animation. On
 * first creation it asks the delivery module's router to open the intervals screen. SecretScreen
 * carries out router commands inside DeliveryIds.container. The presenter is registered with the
 * shared Navigation holder in onResume and removed in onPause, so these two calls must stay
 * paired.
 */
package ru.sylalio.lanmenix.delivery.delivery_activity

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import deliverymodule.ChatRepo
import deliverymodule.DeliveryBR
import deliverymodule.DeliveryIds
import di.componentScope
import navigation.Navigation
import navigation.SecretScreen
import qualifiers.qualifierOf

internal class DeliveryTransparentActivity : AppCompatActivity() {

    companion object

    /**
     * Used by the DI lookup below to pick which Navigation binding the component scope returns.
     */
    private val qualifier = qualifierOf("delivery_module_navigator")

    // Navigator holder of the delivery module, resolved from the DI scope
    private val module: Navigation by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        componentScope().get(Navigation::class, qualifier, null)
    }

    /**
     * Created on first use in onResume, after setContentView has inflated the layout that holds
     * DeliveryIds.container; the same instance goes to both setNavigator and removeNavigator.
     */
    private val presenter by lazy {
        SecretScreen(this, DeliveryIds.container)
    }

    private val router by lazy {
        module.router()
    }

    private fun navigateToIntervals() {
        router.navigateTo(
            ChatRepo.app.intervalsScreen(
                "DeliveryTransparentActivity:intervals",
                intent.extras?.getString("address") ?: ""
            )
        )
    }

    /**
     * Zero transition resources remove the exit animation, matching the enter animation removed in
     * onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        // While fragments remain on the back stack, back goes to the router to pop a screen; with
        // none left, the activity closes.
        if (supportFragmentManager.backStackEntryCount > 0) {
            router.exit()
        } else {
            finish()
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is forced on every SDK level except Android 8.0 (API 26), where no orientation
        // is requested.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setContentView(DeliveryBR.activityDeliveryTransparent)
        overridePendingTransition(0, 0)
        // Runs on first creation only; on recreation the restored back stack already holds the
        // intervals screen. A missing address becomes an empty string.
        if (savedInstanceState == null) {
            navigateToIntervals()
        }
    }

    override fun onPause() {
        super.onPause()
        module.removeNavigator(presenter)
    }

    override fun onResume() {
        super.onResume()
        module.setNavigator(presenter)
    }
}
