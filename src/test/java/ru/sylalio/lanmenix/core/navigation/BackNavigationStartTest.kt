package ru.sylalio.lanmenix.core.navigation

import app.mvi.ScopeRegistry
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import app.prefs.PreferencesClient
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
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
import regiondata.ConfigStore
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*
import java.time.Duration

/**
 * Back from the app's start by a category link (DeepLinkRouter: the catalogue tab, the category's subcategories): it pops
 * the tab's pushed screens one by one, then returns from the catalogue tab's root to the home tab shown before it, and on
 * the home tab's root leaves the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class BackNavigationStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        ScopeRegistry.clearKeyScopes("standalone")
        resetStartup()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** Waits until [text] is shown and, when given, [gone] is not. */
    private fun waitFor(text: String, gone: String? = null) = compose.waitUntil(60_000) {
        idle()
        shown(text) && (gone == null || !shown(gone))
    }

    @Test
    fun backPopsTheTabsScreensThenReturnsToThePreviousTabThenLeavesTheApp() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val server = StubServer(
            HandbookEndpoints(emptyList(), listOf("promo" to "Sales of the week")), UserEndpoints(), BonusEndpoints(), FirstAidKitEndpoints(),
            CatalogueEndpoints(emptyList(), listOf(CatalogueNode(5, 0, "Pain relief"), CatalogueNode(7, 5, "Tablets"), CatalogueNode(8, 7, "Coated"))),
            OfferListEndpoints(emptyMap()), OfferEndpoints(emptyList()), FavouriteEndpoints(), CartEndpoints(), RecommendationEndpoints(),
            RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        ).start()
        loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
        val koin = GlobalContext.get()
        runBlocking { koin.get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true))) }
        koin.get<PreferencesClient>().setNullableCount(1)

        val link = Uri.parse("lanmenix://?action=category&id=5&subcategories=true&category_name=Pain%20relief")
        val intent = Intent(Intent.ACTION_VIEW, link, ApplicationProvider.getApplicationContext(), LanmenixComposeSingleActivity::class.java)
        ActivityScenario.launch<LanmenixComposeSingleActivity>(intent).use { scenario ->
            lateinit var activity: LanmenixComposeSingleActivity
            scenario.onActivity { activity = it }
            val back = { activity.onBackPressedDispatcher.onBackPressed() }
            // Two screens pushed on the catalogue tab: the category's subcategories, then a subcategory's.
            waitFor("Tablets")
            compose.onAllNodes(hasText("Tablets"))[0].performClick()
            waitFor("Coated")
            back()
            waitFor("Tablets", gone = "Coated")
            back()
            compose.waitUntil(60_000) { idle(); !shown("Tablets") }

            // The catalogue tab's root: back returns to the home tab shown before it.
            back()
            waitFor("Sales of the week")
            assertFalse(activity.isFinishing)

            // The home tab's root with nothing before it: back leaves the app.
            back()
            idle()
            assertTrue(activity.isFinishing)
        }
        server.close()
    }
}
