/*
 * Starts the full app under Robolectric. It runs the androidx.startup initializers, waits for
 * StartupManager, starts a stub server with aid kits, catalogue, cart and region endpoints, and
 * rebinds the network config to that server. Before the activity launches, it seeds region 1 in
 * the config store, sets a preferences count and turns on both aid-kit toggles in test remote
 * config, so the first screens already see them. Signed in, the test follows the home tab's
 * aid-kit header to the kit list, opens the travel kit and presses buy all, waiting until that
 * button is gone.
 */
package ru.sylalio.lanmenix.aidkit

import app.mvi.ScopeRegistry
import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.prefs.PreferencesClient
import androidx.compose.ui.test.hasClickAction
import app.resources2.StringRes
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import regiondata.ConfigStore
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.waitFor
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.di.signIn
import ru.sylalio.lanmenix.di.tapTab
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*
import java.time.Duration

/**
 * From the app's start, signed in: the home tab's aid-kit block, its header (MainFirstAidKitList: AidKitCategoryCommand,
 * AidkitStartupModule's navigator) -> the curated kits from the server -> a kit's products; its "buy all" puts them into the cart.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class AidKitListStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        // Clears the scopes kept under "standalone" so the next test's screens do not find them;
        // resetStartup then lets the initializers run again.
        ScopeRegistry.clearKeyScopes("standalone")
        resetStartup()
    }

    @Test
    fun theAidKitRowOpensTheKitsAndAKitItsProducts() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // 6000 checks of 10 ms cap the wait at about a minute. Once startup has finished, the
        // remaining iterations only check and return, and the test goes on even if startup never
        // finishes.
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        // Plaster has a second price of 60.0 next to 40.0. Buy all is expected to use 40, so the
        // kit totals 120 + 40 = 160.
        val travel = listOf(StubOffer(11, "4611", "Aspirin", 120.0, stock = 5), StubOffer(12, "4612", "Plaster", 40.0, 60.0, stock = 3))
        val users = UserEndpoints()
        // "Home kit" has no offers, so only the travel kit leads to products.
        val server = StubServer(
            AidKitEndpoints(listOf(StubAidKit(31, "Travel kit", 10, travel), StubAidKit(32, "Home kit", 0, emptyList()))),
            HandbookEndpoints(emptyList(), emptyList()), users, BonusEndpoints(), FirstAidKitEndpoints(),
            CatalogueEndpoints(emptyList(), listOf(CatalogueNode(5, 0, "Pain relief"))), OfferEndpoints(travel),
            FavouriteEndpoints(), CartEndpoints(catalogue = travel), RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        ).start()
        // Loaded after startup, this binding replaces the app's NetworkConfigManager, so requests
        // go to the stub server.
        loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
        val koin = GlobalContext.get()
        // replaceRegions suspends, so it is run to completion here before the activity reads the
        // regions.
        runBlocking { koin.get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true))) }
        koin.get<PreferencesClient>().setNullableCount(1)
        koin.get<RemoteConfig>().apply {
            // Test mode is enabled before the two toggles are set, and all of this happens before
            // launch.
            setTestModeEnabled(true)
            setTestFeatureToggle(RemoteConfigKey.RC_IS_APTECHKI_ENABLED.key, "true")
            setTestFeatureToggle(RemoteConfigKey.RC_IS_AID_KIT_ENABLED.key, "true")
        }
        val context = ApplicationProvider.getApplicationContext<Context>()

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            compose.signIn(users, PHONE)
            compose.tapTab(R.string.bottomBarMain)
            // Several nodes may carry the header text; requiring a click action narrows the match,
            // and [0] takes the first.
            val row = hasText(context.getString(StringRes.Ea)) and hasClickAction()
            compose.waitFor(row)
            compose.onAllNodes(row)[0].performClick()
            compose.waitFor(hasText("Travel kit"))
            compose.onAllNodes(hasText("Travel kit"))[0].performClick()
            compose.waitFor(hasText("Aspirin", substring = true))
            // "Buy all" (the kit's offers not in the cart, at 120 + 40 instead of 120 + 60): both go into the cart, the button goes.
            val buyAll = hasText(context.getString(R.string.buttonBuyAllPrice, "160"))
            compose.waitFor(buyAll)
            compose.onAllNodes(buyAll)[0].performClick()
            // Each check advances the main looper by 50 ms so posted work and delays run; the wait
            // ends when no buy-all node is left, or fails after 60 s.
            compose.waitUntil(60_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                compose.onAllNodes(buyAll).fetchSemanticsNodes().isEmpty()
            }
        }
        // Closed after use has closed the activity, so no request of the running screens hits a
        // closed server.
        server.close()
    }

    private companion object {
        const val PHONE = "+79000000003"
    }
}
