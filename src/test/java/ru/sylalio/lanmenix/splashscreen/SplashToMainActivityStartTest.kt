package ru.sylalio.lanmenix.splashscreen

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import app.command.AuthorizationFlowType
import app.command.TelleraCommand
import app.config.RemoteConfig
import app.router.CommandRouter
import app.config.RemoteConfigKey
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.prefs.PreferencesClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowDialog
import regiondata.ConfigStore
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.waitFor
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.core.model.enums.Tab
import ru.sylalio.lanmenix.mainscreen.bottom_navigation.MainActivityWithBottomBar
import ru.sylalio.lanmenix.mainscreen.bottom_navigation.bottom_view.CustomBottomNavigationView
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*
import java.time.Duration

/** The legacy start: SplashActivity opens MainActivityWithBottomBar, whose tabs show the app's tab roots; back walks the tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class SplashToMainActivityStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = resetStartup()

    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /** The app's start (initializers, stub server, a city chosen on an earlier run). */
    private fun startApp(): StubServer {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val server = StubServer(
            HandbookEndpoints(emptyList(), listOf("promo" to "Sales of the week")), UserEndpoints(), BonusEndpoints(), FirstAidKitEndpoints(),
            CatalogueEndpoints(listOf(CatalogueNode(5, 0, "Pain relief"))), OfferEndpoints(listOf(StubOffer(11, "4600000000011", "Cough drops", 30.0))), FavouriteEndpoints(),
            CartEndpoints(), RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        ).start()
        loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
        val koin = GlobalContext.get()
        runBlocking { koin.get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true))) }
        koin.get<PreferencesClient>().setNullableCount(1)
        return server
    }

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** Launches the splash with [launch] and gives the activity it starts once the start-up has loaded. */
    private fun splashStarts(launch: Intent): Intent = ActivityScenario.launch<SplashActivity>(launch).use {
        compose.waitUntil(60_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            shadowOf(app).peekNextStartedActivity() != null
        }
        shadowOf(app).nextStartedActivity
    }

    @Test
    fun splashOpensTheMainActivityWhoseTabsShowTheirScreens() {
        val server = startApp()
        val main = splashStarts(Intent(app, SplashActivity::class.java).putExtra("uniqueKey", "push-1"))
        assertEquals(MainActivityWithBottomBar::class.java.name, main.component?.className)
        // The main activity takes the task over with the launch's extras (a push's keys).
        assertEquals("push-1", main.getStringExtra("uniqueKey"))

        ActivityScenario.launch<MainActivityWithBottomBar>(main).use { scenario ->
            // The home tab: the handbook's service row on the home page.
            compose.waitFor(hasText("Sales of the week"))
            lateinit var root: View
            scenario.onActivity { root = it.window.decorView }
            root.withText(app.getString(ru.sylalio.lanmenix.R.string.tab_catalog))!!.let { (it.parent as View).performClick() }
            // The catalogue tab: the catalogue's start page with the server's category.
            compose.waitFor(hasText("Pain relief"))
            // Back goes to the tab shown before.
            scenario.onActivity { it.onBackPressed() }
            scenario.onActivity {
                assertEquals(Tab.MAIN.value, it.findViewById<CustomBottomNavigationView>(ru.sylalio.lanmenix.R.id.bottom_navigation).selectedTab)
            }
            // The profile tab: a guest's profile page (it draws only with an activity router).
            root.withText(app.getString(ru.sylalio.lanmenix.R.string.tab_profile))!!.let { (it.parent as View).performClick() }
            compose.waitFor(hasText(app.getString(ru.sylalio.lanmenix.R.string.unauthorized_title)))
            // A guest's sign-in opens the login form over the tab (the shown tab's router is the activity router).
            compose.onAllNodes(hasText(app.getString(ru.sylalio.lanmenix.R.string.enter_profile)))[0].performClick()
            compose.waitFor(hasText(app.getString(ru.sylalio.lanmenix.R.string.phoneLabel)))
            // Back closes the form before it walks the tabs.
            scenario.onActivity { it.onBackPressed() }
            compose.waitUntil(60_000) { compose.onAllNodes(hasText(app.getString(ru.sylalio.lanmenix.R.string.phoneLabel))).fetchSemanticsNodes().isEmpty() }
            scenario.onActivity { assertEquals(Tab.PROFILE.value, it.findViewById<CustomBottomNavigationView>(ru.sylalio.lanmenix.R.id.bottom_navigation).selectedTab) }
            // The cart tab: the empty cart's text; the favourites tab: a guest's empty favourites.
            for ((tab, shown) in listOf(R.string.tab_cart to R.string.emptyCartText, R.string.tab_favourite to R.string.favouritesEmptyTitle)) {
                root.withText(app.getString(tab))!!.let { (it.parent as View).performClick() }
                compose.waitFor(hasText(app.getString(shown)))
            }
        }
        server.close()
    }

    /** A launch with a link: the link goes to the app's command router, and the main activity it opens runs it (the product card). */
    @Test
    fun splashWithALinkHandsItOnAndOpensTheMainActivity() {
        val server = startApp()
        val main = splashStarts(Intent(Intent.ACTION_VIEW, Uri.parse("lanmenix://?action=offer&id=11"), app, SplashActivity::class.java))
        assertEquals(MainActivityWithBottomBar::class.java.name, main.component?.className)
        ActivityScenario.launch<MainActivityWithBottomBar>(main).use { compose.waitFor(hasText("Cough drops")) }
        server.close()
    }

    /** A required update (remote config) is asked for in a dialog when the main activity opens. */
    @Test
    fun requiredUpdateIsAskedForInTheMainActivity() {
        val server = startApp()
        GlobalContext.get().get<RemoteConfig>().apply {
            setTestModeEnabled(true)
            setTestFeatureToggle(RemoteConfigKey.RC_IS_RUSTORE_UPDATE_ENABLED.key, "true")
            setTestFeatureToggle(RemoteConfigKey.RC_IS_RUSTORE_IMMEDIATE_UPDATE_AVAILABLE.key, "true")
        }
        val main = splashStarts(Intent(app, SplashActivity::class.java))
        ActivityScenario.launch<MainActivityWithBottomBar>(main).use {
            compose.waitUntil(60_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                ShadowDialog.getLatestDialog()?.isShowing == true
            }
        }
        server.close()
    }

    /** The remote express message shows once over the main activity. */
    @Test
    fun expressMessageShowsInTheMainActivity() {
        val server = startApp()
        GlobalContext.get().get<RemoteConfig>().apply {
            setTestModeEnabled(true)
            setTestFeatureToggle(RemoteConfigKey.RC_EXPRESS_MESSAGE.key, """{"message":"Orders ship tomorrow","title":"Holiday",
                "title_color":"#000000","emoji":"","expiration_date":"2099-01-01T00:00:00"}""")
        }
        val main = splashStarts(Intent(app, SplashActivity::class.java))
        ActivityScenario.launch<MainActivityWithBottomBar>(main).use { scenario ->
            compose.waitUntil(60_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                var shown = false
                scenario.onActivity { shown = it.window.decorView.withText("Holiday Orders ship tomorrow") != null }
                shown
            }
        }
        server.close()
    }

    /** A link's command the tabs have no place for (the purchase plan) is left waiting for the main container. */
    @Test
    fun aWaitingCommandWithNoPlaceOnTheTabsStaysWaiting() {
        val server = startApp()
        val main = splashStarts(Intent(Intent.ACTION_VIEW, Uri.parse("lanmenix://?action=tellera"), app, SplashActivity::class.java))
        ActivityScenario.launch<MainActivityWithBottomBar>(main).use {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            assertTrue(GlobalContext.get().get<CommandRouter>().pendingCommand(AuthorizationFlowType.WAIT_COMPOSE_INITIALIZATION) is TelleraCommand)
        }
        server.close()
    }
}
