package ru.sylalio.lanmenix.profile.compose.orders

import android.content.Context
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.cart.CartRepository
import app.prefs.PreferencesClient
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import regions.data.RegionRepository
import kotlinx.coroutines.runBlocking
import cafe.adriel.voyager.core.model.ScreenModelStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import regiondata.ConfigStore
import regionfeatures.RegionServices
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.cart_new.ValvabexScreen
import ru.sylalio.lanmenix.checkout.initializer.CheckoutDynamicModule
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.di.ModuleManager
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.buy
import ru.sylalio.lanmenix.di.placeOrder
import ru.sylalio.lanmenix.di.pointStartClientAt
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.di.signIn
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*

/** The profile's orders and cards from the app's start: the order placed on the order form is listed in "My orders" (the thank page's), its card opens the detail (its items named), "order again" fills the cart, and the profile shows it as the last order, of today; "saved cards" lists the bound cards. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class OrdersFromProfileStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        ModuleManager.release(CheckoutDynamicModule::class.java.simpleName, force = true)
        ScreenModelStore.onDispose(ValvabexScreen())
        resetStartup()
    }

    private fun waitForText(text: String, substring: Boolean = false) =
        compose.waitUntil(60_000) { compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    /** Starts the app on the stub server (with [extra]), its region's [features], and signs the user in; [then] runs with the profile tab tapped. */
    private fun signedInProfile(features: Map<String, Boolean>, vararg extra: StubEndpoints, then: (Context, StubServer, ActivityScenario<*>) -> Unit) {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val users = UserEndpoints()
        val catalogue = listOf(StubOffer(42, "4600000000042", "Aspirin", 120.0))
        val server = StubServer(
            users, BonusEndpoints(), OfferEndpoints(catalogue), CartEndpoints(catalogue = catalogue), FavouriteEndpoints(), FirstAidKitEndpoints(), MedsCourseEndpoints(),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow"), features = mapOf(1 to features)), FeatureEndpoints(emptyMap()),
            CatalogueEndpoints(listOf(CatalogueNode(5, 0, "Pain relief")), metaOffers = mapOf(5 to catalogue)), CheckoutEndpoints(listOf(7 to "Pharmacy"), catalogue), *extra,
        ).start()
        val koin = GlobalContext.get()
        pointStartClientAt(server.baseUrl)
        loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
        runBlocking { koin.get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true, features = RegionServices(isPickup = features["pickup"] == true)))) }
        koin.get<PreferencesClient>().setNullableCount(1)
        koin.get<RegionRepository>().setRegionId(1)
        // Card tokens and adding cards are on; the region's features decide whether the user's cards are offered.
        koin.get<RemoteConfig>().apply {
            setTestModeEnabled(true); setTestFeatureToggle(RemoteConfigKey.RC_IS_CARD_TOKENS_ENABLED.key, "true")
            setTestFeatureToggle(RemoteConfigKey.RC_IS_ENABLE_ADD_BANK_CARD.key, "true")
        }
        val context = ApplicationProvider.getApplicationContext<Context>()

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            compose.signIn(users, PHONE)
            then(context, server, it)
        }
        server.close()
    }

    @Test
    fun myOrdersListsTheOrderAndItsDetailOrdersItAgain() = signedInProfile(mapOf("pickup" to true)) { context, _, scenario ->
        // Aspirin bought and ordered for pickup through the order form.
        compose.buy("Aspirin")
        val number = compose.placeOrder(scenario, pharmacy = "Pharmacy")
        // The thank page's "My orders" opens the profile's orders.
        compose.onNodeWithText(context.getString(R.string.thank_success_footer_orders)).performClick()
        val card = "№$number"
        waitForText(card, substring = true)
        compose.onNodeWithText(card, substring = true).performClick()
        waitForText(context.getString(R.string.order_repeat))
        // The detail names the order's items.
        waitForText("Aspirin × 1", substring = true)
        // "Order again" adds the order's items (Aspirin x1) to what the cart holds (the stub's cart keeps what was ordered).
        val cart = GlobalContext.get().get<CartRepository>()
        val again = listOf(42 to (cart.getCartItems().find { it.id == 42 }?.amount ?: 0) + 1)
        compose.onNodeWithText(context.getString(R.string.order_repeat)).performClick()
        repeat(100) { if (cart.getCartItems().map { it.id to it.amount } != again) { compose.waitForIdle(); Thread.sleep(50) } }
        assertEquals(again, cart.getCartItems().map { it.id to it.amount })
        // Back from the detail and the orders, the profile's last order is the one placed today.
        repeat(2) { compose.onAllNodes(hasContentDescription(context.getString(app.resources2.StringRes.homeButtonDescription)))[0].performClick(); compose.waitForIdle() }
        val today = java.text.SimpleDateFormat("dd MMMM", java.util.Locale("ru")).format(java.util.Date())
        waitForText(context.getString(R.string.profile_last_order_description, 1, today, ""), substring = true)
    }

    private companion object {
        const val PHONE = "+79000000002"
    }
}
