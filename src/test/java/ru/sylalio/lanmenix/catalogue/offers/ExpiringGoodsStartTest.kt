/*
 * Checks the home's expiring goods block by launching the app against a stub server that lists one
 * syrup for that block. openHome does the shared setup: startup, server, Koin binding, region and
 * a remote-config toggle. It then launches the activity, scrolls the home until the syrup is
 * composed and only then runs the test body inside the live scenario. One test taps the block's
 * header and expects the home replaced by the list; the other taps the product and expects its
 * card.
 */
package ru.sylalio.lanmenix.catalogue.offers

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.prefs.PreferencesClient
import kotlinx.coroutines.runBlocking
import org.junit.After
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
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*

/** The home's expiring goods: the block's header opens the whole expiring list (the block's filter) on the tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class ExpiringGoodsStartTest {

    // The rule owns no activity; it finds the one ActivityScenario launches.
    @get:Rule
    val compose = createEmptyComposeRule()

    // Runs after each test, so each openHome call starts startup from scratch.
    @After
    fun tearDown() = resetStartup()

    // This one offer is both the block's content and the offer OfferEndpoints serves for the card.
    private val syrup = StubOffer(9, "4600000000009", "Expiring syrup", 50.0)

    /** The app's start on the stub server, the home tab with its expiring goods block shown. */
    private fun openHome(test: () -> Unit) {
        // Runs the manifest's androidx.startup initializers, then polls StartupManager for up to
        // 6000 × 10 ms.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        // The second HomeListEndpoints argument is the current epoch seconds (milliseconds / 1000)
        // plus 3600, one hour after now. The syrup is listed under the key
        // "istekayushchiy_srok_godnosti".
        val server = StubServer(
            HandbookEndpoints(emptyList(), emptyList()), UserEndpoints(), PromoEndpoints("Autumn sale"),
            HomeListEndpoints(emptyList(), System.currentTimeMillis() / 1000 + 3600,
                mapOf("istekayushchiy_srok_godnosti" to listOf(syrup))),
            BonusEndpoints(), OfferEndpoints(listOf(syrup)), CartEndpoints(), FavouriteEndpoints(), FirstAidKitEndpoints(),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow"), mapOf(1 to (55.75 to 37.62))), FeatureEndpoints(emptyMap()),
        ).start()
        // The binding needs the started server and is loaded before the launch.
        loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
        runBlocking { GlobalContext.get().get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true))) }
        GlobalContext.get().get<PreferencesClient>().setNullableCount(1)
        // Test mode is switched on, then the toggle is set to "true", both before the activity
        // exists.
        GlobalContext.get().get<RemoteConfig>().run {
            setTestModeEnabled(true); setTestFeatureToggle(RemoteConfigKey.RC_IS_ISG_UNIT_ON_MAIN_SCREEN_AVAILABLE.key, "true")
        }
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            // performScrollToNode throws while the scrollable list or the syrup is missing;
            // runCatching turns that into false, so the wait retries for up to 60 s. [0] takes the
            // first scrollable node.
            compose.waitUntil(60_000) { runCatching { compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText("Expiring syrup")) }.isSuccess }
            // Runs inside use, so the activity is still alive for the test body.
            test()
        }
        // Reached only after the scenario has been closed.
        server.close()
    }

    @Test
    fun expiringHeaderOpensTheExpiringList() = openHome {
        // onNodeWithText needs exactly one match and fails if the subtitle appears twice.
        compose.onNodeWithText("Isg list subtitle").performClick()
        // The list replaces the home on the tab: the block's header is gone, its goods load by the block's filter.
        compose.waitUntil(60_000) {
            // Both conditions must hold at once: the subtitle is gone and a product row holds the
            // syrup's name.
            compose.onAllNodes(hasText("Isg list subtitle")).fetchSemanticsNodes().isEmpty() &&
                compose.onAllNodes(hasTestTag("com.example.app:id/catalog_offer_item") and hasText("Expiring syrup", substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
    }

    /** A tap on a home list's product opens its card (the presenter's ShowProductEvent through routeProductListEvents). */
    @Test
    fun aHomeListProductOpensItsCard() = openHome {
        // The name can appear in more than one node; the first is tapped.
        compose.onAllNodes(hasText("Expiring syrup"))[0].performClick()
        // The card is recognised by its list's test tag.
        compose.waitUntil(60_000) { compose.onAllNodes(hasTestTag("com.example.app:id/offerLazyList")).fetchSemanticsNodes().isNotEmpty() }
    }
}
