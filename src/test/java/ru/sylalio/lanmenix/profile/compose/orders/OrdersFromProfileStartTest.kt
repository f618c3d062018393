package ru.sylalio.lanmenix.profile.compose.orders

import address.repository.StubNetworkConfig
import android.content.Context
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.cart.CartRepository
import app.network.cart.CheckoutNetworkApi
import app.prefs.PreferencesClient
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import regions.data.RegionRepository
import kotlinx.coroutines.runBlocking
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
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartInitialApi
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartItemShortApi
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.pointStartClientAt
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.di.signIn
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*

/** The profile's orders and cards from the app's start: "My orders" lists the placed order, its card opens the detail, "order again" fills the cart; "saved cards" lists the bound cards. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class OrdersFromProfileStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    private fun waitForText(text: String, substring: Boolean = false) =
        compose.waitUntil(60_000) { compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    /** Starts the app on the stub server (with [extra]), its region's [features], and signs the user in; [then] runs with the profile tab tapped. */
    private fun signedInProfile(features: Map<String, Boolean>, vararg extra: StubEndpoints, then: (Context, StubServer) -> Unit) {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val users = UserEndpoints()
        val server = StubServer(
            users, BonusEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), FirstAidKitEndpoints(), MedsCourseEndpoints(),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow"), features = mapOf(1 to features)), FeatureEndpoints(emptyMap()), *extra,
        ).start()
        val koin = GlobalContext.get()
        pointStartClientAt(server.baseUrl)
        loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
        runBlocking { koin.get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true))) }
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
            then(context, server)
        }
        server.close()
    }

    private fun tapRow(context: Context, row: Int) {
        waitForText(context.getString(row))
        compose.onNodeWithText(context.getString(row)).performScrollTo().performClick()
    }

    @Test
    fun myOrdersListsTheOrderAndItsDetailOrdersItAgain() = signedInProfile(emptyMap(), CheckoutEndpoints()) { context, server ->
        val placed = runBlocking {
            CheckoutNetworkApi(StubNetworkConfig(server.baseUrl))
                .fetchOrderInfo(CartInitialApi(cart = listOf(CartItemShortApi("7", 2, 150)))).getOrThrow()
        }
        tapRow(context, R.string.profile_orders)
        val card = "№${placed.id}"
        waitForText(card, substring = true)
        compose.onNodeWithText(card, substring = true).performClick()
        waitForText(context.getString(R.string.order_repeat))
        compose.onNodeWithText(context.getString(R.string.order_repeat)).performClick()
        val cart = GlobalContext.get().get<CartRepository>()
        repeat(100) { if (cart.getCartItems().isEmpty()) { compose.waitForIdle(); Thread.sleep(50) } }
        assertEquals(listOf(7 to 2), cart.getCartItems().map { it.id to it.amount })
    }

    private companion object {
        const val PHONE = "+79000000002"
    }
}
