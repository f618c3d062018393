/*
 * Checks the promotions flow under Robolectric against a stub server with two promotions, only the
 * first tied to offer ids 21 and 22. startApp runs startup, starts the server, binds it in Koin,
 * stores a region and switches on two remote-config toggles; each test then launches the activity
 * itself and closes the server. The first test opens a promotion from the home and checks its
 * page. The second goes through the block's header to the list and into the other promotion.
 */
package ru.sylalio.lanmenix.catalogue.promo

import androidx.compose.ui.test.hasScrollToNodeAction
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
import org.junit.Assert.assertTrue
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

/** Promotions from the app's start: the home tab's promotions block, a tap on one, its page with the server's promotion and its products; the block's header, the promotions list, another promotion's page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class PromoDetailsStartTest {

    // The rule owns no activity; it finds the one ActivityScenario launches.
    @get:Rule
    val compose = createEmptyComposeRule()

    // Runs after each test, so each startApp call starts startup from scratch.
    @After
    fun tearDown() = resetStartup()

    /** The app's start with the stub server (two promotions, the first with two products) and a city chosen; the launch is the test's. */
    private fun startApp(): StubServer {
        // Runs the manifest's androidx.startup initializers, then polls StartupManager for up to
        // 6000 × 10 ms.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        // Offer ids 21 and 22 match two of the three offers OfferEndpoints serves. Offer 23 is
        // served but belongs to no promotion, and the first test asserts that it is absent.
        val server = StubServer(
            PromoEndpoints("Autumn sale", "Winter sale").offers(1, 21, 22), HandbookEndpoints(emptyList(), emptyList()), UserEndpoints(),
            HomeListEndpoints(emptyList(), 0, emptyMap()), BonusEndpoints(), CartEndpoints(), FavouriteEndpoints(), RecommendationEndpoints(),
            OfferEndpoints(listOf(StubOffer(21, "4600000000021", "Sea buckthorn cream", 120.0), StubOffer(22, "4600000000022", "Rosehip syrup", 80.0),
                StubOffer(23, "4600000000023", "Not in the sale", 10.0))),
            RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        ).start()
        // The binding needs the started server and is loaded before any launch.
        loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
        runBlocking { GlobalContext.get().get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true))) }
        GlobalContext.get().get<PreferencesClient>().setNullableCount(1)
        // Test mode is switched on before the two toggles are set to "true", all before the
        // activity is launched.
        GlobalContext.get().get<RemoteConfig>().run {
            setTestModeEnabled(true)
            listOf(RemoteConfigKey.RC_IS_ACTION_ENABLED, RemoteConfigKey.RC_SHOW_NEW_PROMOTIONS_BLOCK_ON_MAIN).forEach { setTestFeatureToggle(it.key, "true") }
        }
        // The caller owns the server and closes it after the scenario.
        return server
    }

    @Test
    fun homePromotionOpensItsPage() {
        val server = startApp()
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            // The scroll throws until the list and the promotion are composed; runCatching makes
            // each failure a retry for up to 60 s.
            compose.waitUntil(60_000) { runCatching { compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText("Autumn sale")) }.isSuccess }
            // onNodeWithText fails unless exactly one node has this text.
            compose.onNodeWithText("Autumn sale").performClick()
            // Its page: the promotion the server found by its code, then the offers of its offer ids.
            for (product in listOf("Sea buckthorn cream", "Rosehip syrup")) {
                compose.waitUntil(60_000) { runCatching { compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText(product)) }.isSuccess }
            }
            // The promotion's name is still shown on its page.
            assertTrue(compose.onAllNodes(hasText("Autumn sale")).fetchSemanticsNodes().isNotEmpty())
            // The offer outside the promotion must not be listed.
            assertTrue(compose.onAllNodes(hasText("Not in the sale")).fetchSemanticsNodes().isEmpty())
        }
        server.close()
    }

    /** The block's header opens the promotions list; a promotion there opens its own page. */
    @Test
    fun promotionsListOpensAPromotion() {
        val server = startApp()
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            // hasText matches the whole text, so only a node whose text is exactly "Pa" is
            // scrolled to.
            compose.waitUntil(60_000) { runCatching { compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText("Pa")) }.isSuccess }
            compose.onNodeWithText("Pa").performClick()
            // Passes once "Winter sale" is shown and "Pa" is gone, so the list has replaced the
            // home.
            compose.waitUntil(60_000) { compose.onAllNodes(hasText("Winter sale")).fetchSemanticsNodes().isNotEmpty() && compose.onAllNodes(hasText("Pa")).fetchSemanticsNodes().isEmpty() }
            compose.onNodeWithText("Winter sale").performClick()
            // Needs exactly two "Winter sale" nodes and no "Autumn sale" node at the same time.
            compose.waitUntil(60_000) { compose.onAllNodes(hasText("Winter sale")).fetchSemanticsNodes().size == 2 && compose.onAllNodes(hasText("Autumn sale")).fetchSemanticsNodes().isEmpty() }
            // Only the first promotion has offers, so its product must not appear on the second's
            // page.
            assertTrue(compose.onAllNodes(hasText("Sea buckthorn cream")).fetchSemanticsNodes().isEmpty())
        }
        server.close()
    }
}
