/*
 * Checks the guest path: without signing in, tapping the profile bottom-bar item shows the
 * unauthorized title. Setup keeps the same order as the other start tests, start-up, stub server,
 * network config and a seeded region, all before the activity launches, and the server is closed
 * once the scenario has ended.
 */
package ru.sylalio.lanmenix.profile

import android.content.Context
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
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
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.pointStartClientAt
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*

/** The profile tab from the app's start: its bottom-bar item opens ProfileScreenFactory's root, the guest's profile. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class ProfileTabStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    @Test
    fun profileTabShowsTheGuestProfile() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // Waits up to 6000 × 10 ms = 60 s for start-up; the loop itself never fails.
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val server = StubServer(
            UserEndpoints(), BonusEndpoints(), OfferEndpoints(), CartEndpoints(), FavouriteEndpoints(), FirstAidKitEndpoints(),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        ).start()
        // Points the start client at the stub before any request can be made.
        pointStartClientAt(server.baseUrl)
        loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
        // Seeds one active region with id 1, matching the one the stub serves; replaceRegions
        // suspends, hence runBlocking.
        runBlocking { GlobalContext.get().get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true))) }
        GlobalContext.get().get<PreferencesClient>().setNullableCount(1)
        val context = ApplicationProvider.getApplicationContext<Context>()

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            val tab = context.getString(R.string.bottomBarProfile)
            // The bottom-bar item is found by content description, not text, so the wait looks for
            // that description.
            compose.waitUntil(60_000) { compose.onAllNodes(hasContentDescription(tab)).fetchSemanticsNodes().isNotEmpty() }
            // No sign-in is done, so the profile that opens is the guest's.
            compose.onNodeWithContentDescription(tab).performClick()
            val title = context.getString(R.string.unauthorized_title)
            // The unauthorized title is the sign that the guest profile, not the member's menu, is
            // shown.
            compose.waitUntil(60_000) { compose.onAllNodes(hasText(title)).fetchSemanticsNodes().isNotEmpty() }
        }
        server.close()
    }
}
