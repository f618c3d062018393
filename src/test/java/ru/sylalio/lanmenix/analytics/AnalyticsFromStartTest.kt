/*
 * Checks that the app's startup initializers configure the trackers and the performance monitor,
 * and that tapping the cart tab reports a menu event. resetStartup runs before and after the test,
 * so androidx.startup runs the initializers within this test. After the content provider starts
 * them and StartupManager finishes, the MyTracker key and MonitorFacade's app are asserted. A stub
 * server is then wired in, region 1 seeded and the activity launched. The AppMetrica report count
 * is taken before the tap so only later reports are inspected.
 */
package ru.sylalio.lanmenix.analytics

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.prefs.PreferencesClient
import com.my.tracker.MyTracker
import io.appmetrica.analytics.AppMetrica
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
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
import q00.MonitorFacade
import regiondata.ConfigStore
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*
import java.time.Duration

/** Analytics from the start: the manifest's initializers start the trackers and the performance monitor, and a tab tap is reported. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class AnalyticsFromStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    // An earlier test's start may have left androidx.startup holding its initializers: this start runs them again.
    @Before
    fun setUp() = resetStartup()

    @After
    fun tearDown() = resetStartup()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun startStartsTheTrackersAndATabTapIsReported() {
        // Setting up InitializationProvider is what runs the manifest's initializers, as an app
        // start would.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // Waits up to about a minute in 10 ms steps; later iterations return at once once startup
        // has finished.
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        // The tracker must hold exactly the key string that startup configured.
        assertEquals("YOUR_MYTRACKER_SDK_KEY", MyTracker.sdkKey)
        // assertSame requires the very Application instance, not an equal one.
        assertSame(app, MonitorFacade.monitoredApp)
        val server = StubServer(
            HandbookEndpoints(), UserEndpoints(), BonusEndpoints(), FirstAidKitEndpoints(), OfferEndpoints(), FavouriteEndpoints(),
            CartEndpoints(), RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        ).start()
        // Bound only after startup, replacing the app's network config so the screens call the
        // stub server.
        loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
        runBlocking { GlobalContext.get().get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true))) }
        // Set before launch so the first screen reads it.
        GlobalContext.get().get<PreferencesClient>().setNullableCount(1)

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            val tab = app.getString(R.string.bottomBarCart)
            // Each check idles the main looper for 50 ms; the tab is found by its content
            // description, which is its label text.
            compose.waitUntil(60_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); compose.onAllNodes(hasContentDescription(tab)).fetchSemanticsNodes().isNotEmpty() }
            // Reports made during startup are counted here and skipped, so only the tap's report
            // is read.
            val before = AppMetrica.reported.size
            compose.onNode(hasContentDescription(tab) and hasClickAction()).performClick()
            // Waits until at least one new report arrives after the tap.
            compose.waitUntil(60_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); AppMetrica.reported.size > before }
            // Each report is held as a pair of event name and attribute map; index before is the
            // first report after the tap.
            val (name, attributes) = AppMetrica.reported[before] as Pair<*, *>
            assertEquals("menu", name)
            // Only the presence of the "cart" key is checked, not its value.
            assertTrue("cart" in (attributes as Map<*, *>).keys)
        }
        server.close()
    }
}
