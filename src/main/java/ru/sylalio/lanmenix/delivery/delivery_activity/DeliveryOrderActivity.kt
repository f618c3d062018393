/*
 * Hosts the delivery flow: it inflates the delivery layout, styles the status bar and toolbar, and
 * opens a start screen chosen from the intent extras. The title and the overlay visibility follow
 * LiveData on the activity's DeliveryViewModel. Screens go into R.id.container through
 * secretScreen, which is attached to navigation only between onResume and onPause.
 */
package ru.sylalio.lanmenix.delivery.delivery_activity

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import connectivity.NetworkMonitor
import delivery.DeliveryScreens
import delivery.R
import extensions.getColorCompat
import navigation.Navigation
import navigation.SecretScreen
import navigation.SecretStateHolder
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.named
import ru.sylalio.lanmenix.core.model.DeliveryRestriction
import ru.sylalio.lanmenix.core.model.enums.DeliveryModuleRouteFragment
import viewmodel.DeliveryViewModel
import resources.R as CoreR
import resources.R as ThemeR

@OptIn(KoinInternalApi::class)
class DeliveryOrderActivity : AppCompatActivity() {

    /**
     * Resolved on first use, and the qualifier must match the one Navigation is bound under, or
     * get throws.
     */
    private val navigation: Navigation by lazy {
        getKoinScope()
            .get(
                Navigation::class,
                named("delivery_module_navigator"),
                null,
            )
    }

    /**
     * First built in onResume, after the layout is set, so R.id.container exists.
     */
    private val secretScreen: SecretScreen by lazy {
        SecretScreen(
            activity = this,
            containerId = R.id.container
        )
    }

    private val secretStateHolder: SecretStateHolder by lazy {
        navigation.secretStateHolder
    }

    private val networkMonitor: NetworkMonitor by lazy {
        getKoinScope()
            .get(NetworkMonitor::class, null, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.delivery)
        // Runs after setContentView, because R.id.root exists only once the layout is inflated.
        networkMonitor.bind(findViewById(R.id.root), this)
        // From API 23 on, the status bar takes its color from the theme and gets dark icons, and
        // this assignment replaces any other system UI flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.statusBarColor = ContextCompat.getColor(this, ThemeR.color.status_bar)
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        bindTitle()
        observeShow()
        observeHide()
        // Runs only on a fresh start, so a recreated activity, with a non-null savedInstanceState,
        // does not open the start screen a second time.
        if (savedInstanceState == null) openRouteFragment()
        val toolbar = findViewById<Toolbar>(CoreR.id.toolbar)
        setSupportActionBar(toolbar)
        with(toolbar) {
            setTitleTextColor(this.getColorCompat(ThemeR.color.toolbar_title))
        }
        // The built-in title is hidden because bindTitle shows the title in the separate
        // toolbar_title view, and the up arrow is handled by onSupportNavigateUp.
        with(supportActionBar) {
            this?.setDisplayShowTitleEnabled(false)
        }
        with(supportActionBar) {
            this?.setDisplayShowHomeEnabled(true)
        }
        with(supportActionBar) {
            this?.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun observeShow() {
        // ViewModelProvider returns the same DeliveryViewModel for this activity in all three
        // observers, so every event comes from one instance.
        ViewModelProvider(this).get(DeliveryViewModel::class.java)
            .showOverlayEvent
            .observe(
                this,
                ObserverAdapter {
                    findViewById<ViewGroup>(R.id.overlay_container).setVisibility(View.VISIBLE)
                }
            )
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun observeHide() {
        ViewModelProvider(this).get(DeliveryViewModel::class.java)
            .hideOverlayEvent
            .observe(
                this,
                ObserverAdapter {
                    findViewById<ViewGroup>(R.id.overlay_container).setVisibility(View.GONE)
                }
            )
    }

    /**
     * Открываем нужный экран по параметрам интента.
     */
    private fun openRouteFragment() {
        // A missing extra and a null extra both give an empty string, so an intent with no
        // "address" extra yields address = "".
        val address = if (intent.hasExtra("address")) intent.getStringExtra("address")
            ?: "" else ""
        val interval = if (intent.hasExtra("interval")) intent.getStringExtra("interval")
            ?: "" else ""
        var type = DeliveryModuleRouteFragment.SHOW_DELIVERY_MAP
        if (intent.hasExtra("route_fragment")) {
            val typeString = intent.getStringExtra("route_fragment")
            // valueOf needs the exact constant name, so a null or unknown string throws
            // IllegalArgumentException out of onCreate.
            type =
                DeliveryModuleRouteFragment.valueOf(typeString ?: "")
        }
        val deliveryRestriction =
            if (intent.hasExtra("delivery_restriction")) intent.getParcelableExtra<DeliveryRestriction>(
                "delivery_restriction"
            ) else null
        secretStateHolder.navigateTo(
            when (type) {
                DeliveryModuleRouteFragment.SHOW_DELIVERY_MAP -> {
                    DeliveryScreens.deliveryMap(address, interval, false, deliveryRestriction)
                }
                DeliveryModuleRouteFragment.SHOW_OPEN_FREE_DELIVERY -> {
                    DeliveryScreens.openFreeDelivery()
                }
                DeliveryModuleRouteFragment.SHOW_DELIVERY_INTERVALS -> {
                    DeliveryScreens.deliveryIntervals(address, interval)
                }
                // CREATE_USER_ADDRESS passes isFirstLaunch = true and SHOW_CHOOSE_USER_ADDRESS
                // passes false; in both the address extra serves as resultKey, and
                // is_from_select_city defaults to false.
                DeliveryModuleRouteFragment.SHOW_CHOOSE_USER_ADDRESS, DeliveryModuleRouteFragment.CREATE_USER_ADDRESS -> {
                    DeliveryScreens.chooseUserAddress(
                        resultKey = address,
                        showAddAddressButtons = false,
                        isFromSelectCity = intent.getBooleanExtra("is_from_select_city", false),
                        isFirstLaunch = type == DeliveryModuleRouteFragment.CREATE_USER_ADDRESS
                    )
                }
                // The routes this activity has no screen of open the delivery map, as a missing route does.
                else -> DeliveryScreens.deliveryMap(address, interval, false, deliveryRestriction)
            }
        )
    }

    private fun bindTitle() {
        // The observer captures the TextView found here, so each title value is written straight
        // to it.
        findViewById<TextView>(CoreR.id.toolbar_title).let {
            ViewModelProvider(this).get(DeliveryViewModel::class.java)
                .title
                .observe(this, ObserverAdapter { title -> it.text = title })
        }
    }

    override fun onResume() {
        super.onResume()
        // Navigation commands reach secretScreen only while the activity is resumed.
        navigation.attach(secretScreen)
    }

    override fun onPause() {
        super.onPause()
        navigation.detach(secretScreen)
    }

    override fun onBackPressed() {
        // With fragments on the back stack, back is handed to secretStateHolder.exit(); with none,
        // the activity finishes.
        if (supportFragmentManager.backStackEntryCount > 0) secretStateHolder.exit()
        else finish()
    }
}
