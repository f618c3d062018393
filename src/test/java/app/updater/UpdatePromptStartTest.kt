/*
 * Runs the real app start in Robolectric against a local stub server and checks the update prompts
 * through Compose. launch sets up startup, the server, the region, the preferences and the
 * remote-config toggles, opens the main activity for each test's steps and then closes the server.
 * opensTheStorePage is the ending both tests share.
 */
package app.updater

import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.prefs.PreferencesClient
import kotlinx.coroutines.runBlocking
import regiondata.ConfigStore
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.waitFor
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*

/**
 * The update prompts from the app's start: with the store update demanded by the remote config (set through the
 * feature toggles' test mode, as the QA menu does), the main container asks to update; its Update button opens the
 * forced-update sheet, whose button sends the user to the store page. With the store update only offered, the
 * container shows the new-version banner instead; its tap opens the same store sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class UpdatePromptStartTest {
    // The rule launches no activity of its own; launch opens the activity through
    // ActivityScenario, and the rule finds its Compose nodes.
    @get:Rule
    val compose = createEmptyComposeRule()

    // Resets the startup state after each test so the next launch runs its initializers again.
    @After
    fun tearDown() = resetStartup()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun requiredUpdateAsksThenTheForcedSheetOpensTheStorePage() = launch(immediate = true) {
        compose.waitFor(app.getString(R.string.update_app_text))
        // The same text may appear on several nodes, so the first match is clicked.
        compose.onAllNodesWithText(app.getString(R.string.update_app_positive))[0].performClick()
        opensTheStorePage()
    }

    @Test
    fun offeredUpdateShowsTheBannerWhoseTapOpensTheStorePage() = launch(immediate = false) {
        compose.waitFor(app.getString(R.string.update_available))
        compose.onAllNodesWithText(app.getString(R.string.update_available))[0].performClick()
        opensTheStorePage()
    }

    // Taps the forced-update sheet's button and checks for a started ACTION_VIEW intent with a
    // market-scheme link; waitForIdle lets the click finish first.
    private fun opensTheStorePage() {
        compose.waitFor(app.getString(R.string.critical_update_title))
        compose.onAllNodesWithText(app.getString(R.string.critical_update_button))[0].performClick()
        compose.waitForIdle()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market", intent.data?.scheme)
    }

    private fun launch(immediate: Boolean, steps: () -> Unit) {
        // Runs the startup initializers, then polls up to 6000 times at 10 ms, about a minute,
        // until StartupManager reports it has finished; the later steps read the Koin context that
        // startup sets up.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val server = StubServer(
            UserEndpoints(), BonusEndpoints(), OfferEndpoints(), CatalogueEndpoints(emptyList()), CartEndpoints(),
            FavouriteEndpoints(), RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        ).start()
        // Points network calls at the stub server.
        loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
        val koin = GlobalContext.get()
        // Stores one active region matching the server's region 1.
        runBlocking { koin.get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true))) }
        koin.get<PreferencesClient>().setNullableCount(1)
        koin.get<RemoteConfig>().apply {
            // Test mode lets the two toggles below override the remote values; immediate decides
            // whether the store update is demanded or only offered.
            setTestModeEnabled(true)
            setTestFeatureToggle(RemoteConfigKey.RC_IS_RUSTORE_UPDATE_ENABLED.key, "true")
            setTestFeatureToggle(RemoteConfigKey.RC_IS_RUSTORE_IMMEDIATE_UPDATE_AVAILABLE.key, immediate.toString())
        }
        // Installs the store's package on the shadow package manager so the app finds the store on
        // the device.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "ru.vk.store" })

        // use closes the activity after the steps.
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use { steps() }
        server.close()
    }
}
