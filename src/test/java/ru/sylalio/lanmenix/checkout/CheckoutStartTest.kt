package ru.sylalio.lanmenix.checkout

import android.os.Looper
import android.os.Parcel
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import app.navigation.router.RouterState
import navigation.CheckoutNavigator
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.core.common.model.DeliveryTypeTab
import ru.sylalio.lanmenix.checkout.initializer.CheckoutDynamicModule
import ru.sylalio.lanmenix.di.ModuleManager
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*
import java.time.Duration

/** The checkout from the app's start: the navigator the cart tab injects opens the container, which opens the order form. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class CheckoutStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        // The container registers the checkout's module with the process-wide ModuleManager: the next start registers it again.
        ModuleManager.release(CheckoutDynamicModule::class.java.simpleName, force = true)
        resetStartup()
    }

    @Test
    fun cartsCheckoutNavigatorShowsTheOrderForm() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val server = StubServer(
            UserEndpoints(), BonusEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        ).start()
        loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use { scenario ->
            compose.waitForIdle()
            val koin = GlobalContext.get()
            val checkout = koin.get<CheckoutNavigator>().getContainerScreen(false, DeliveryTypeTab.default, null)
            koin.get<RouterState>(named<router.Router>()).state.push(checkout)
            var form: View? = null
            compose.waitUntil(60_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                scenario.onActivity { form = it.findViewById(app.resources2.ViewIds.k) }
                form != null
            }
            assertTrue(form!!.isShown)
        }
        server.close()
    }

    /** A saved checkout screen comes back with its tab and flag, and with no cashback when it had none (a 1/0 flag precedes the long). */
    @Test
    fun savedContainerRestoresWithOrWithoutCashback() {
        for (cashback in listOf(null, 150L)) {
            val written = Parcel.obtain().apply { CheckoutContainerScreen(true, DeliveryTypeTab.DELIVERY, cashback).writeToParcel(this, 0) }
            written.setDataPosition(0)
            val rewritten = Parcel.obtain().apply { CheckoutContainerScreen.CREATOR.createFromParcel(written).writeToParcel(this, 0) }
            assertArrayEquals(written.marshall(), rewritten.marshall())
        }
    }
}
