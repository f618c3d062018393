/*
 * Checks the empty search result by launching the app against a stub server whose single offer is
 * "Aspirin", then submitting "zzz" from the catalogue tab's search field. Setup runs startup,
 * starts the server, binds it in Koin and stores a region, all before the activity launch. The
 * test then waits screen by screen: home, the catalogue's category, the search field and finally
 * the node tagged for the empty result.
 */
package ru.sylalio.lanmenix.catalogue.search

import app.mvi.ScopeRegistry
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.di.tapTab
import ru.sylalio.lanmenix.di.waitFor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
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

/** From the app's start: the catalogue tab's search field, a submitted query the server finds nothing for: the empty search result. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class EmptySearchStartTest {
    // The rule owns no activity; it finds the one ActivityScenario launches.
    @get:Rule
    val compose = createEmptyComposeRule()

    // JUnit runs this after each test, clearing the "standalone" scopes and then resetting
    // startup.
    @After
    fun tearDown() {
        ScopeRegistry.clearKeyScopes("standalone")
        resetStartup()
    }

    @Test
    fun aQueryTheServerFindsNothingForShowsTheEmptySearchResult() {
        // Runs the manifest's androidx.startup initializers, then polls StartupManager for up to
        // 6000 × 10 ms.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        // The only offer's name, "Aspirin", does not contain "zzz".
        val offers = listOf(StubOffer(1, "4601", "Aspirin", 120.0))
        val server = StubServer(
            HandbookEndpoints(emptyList(), listOf("promo" to "Sales of the week")), UserEndpoints(), BonusEndpoints(), FirstAidKitEndpoints(),
            CatalogueEndpoints(listOf(CatalogueNode(5, 0, "Pain relief"))), SearchEndpoints(offers), OfferEndpoints(offers),
            FavouriteEndpoints(), CartEndpoints(), RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        ).start()
        // The binding needs the started server and is loaded before the launch.
        loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
        val koin = GlobalContext.get()
        // runBlocking holds the test thread until the suspending region write is done.
        runBlocking { koin.get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true))) }
        koin.get<PreferencesClient>().setNullableCount(1)

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            // The handbook text shows that the home has loaded before the tab is tapped.
            compose.waitFor(hasText("Sales of the week"))
            compose.tapTab(R.string.bottomBarCatalog)
            compose.waitFor(hasText("Pain relief"))
            // The first node with the text "Поиск" is tapped to open the search field.
            compose.onAllNodes(hasText("Поиск"))[0].performClick()
            // The search screen: the query goes with the keyboard's search key to the product list found for it.
            compose.waitFor(hasSetTextAction())
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("zzz")
            // The keyboard's action submits the query typed just before it.
            compose.onAllNodes(hasSetTextAction())[0].performImeAction()
            // The server finds nothing: the list shows the empty search result (EmptySearchResultScreen).
            compose.waitFor(hasTestTag("com.example.app:id/empty_search"))
        }
        // Runs after the scenario has been closed.
        server.close()
    }
}
