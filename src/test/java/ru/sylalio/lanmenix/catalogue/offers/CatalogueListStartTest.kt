/*
 * Drives the whole app under Robolectric from startup to a product card, against a stub server
 * that serves two offers under meta category 5. The test first runs androidx.startup and waits for
 * StartupManager. It then starts the server, binds NetworkConfigManager to it in Koin and stores a
 * region, all before the activity is launched. It walks home, the catalogue tab, the category
 * page, a price sort and a product's card, waiting for each screen before tapping into the next.
 */
package ru.sylalio.lanmenix.catalogue.offers

import app.mvi.ScopeRegistry
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.di.tapTab
import ru.sylalio.lanmenix.di.waitFor
import android.os.Looper
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import regiondata.ConfigStore
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.core.common.model.enums.SortType
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*
import java.time.Duration

/** From the app's start: the catalogue tab, a meta category of its start page, its page's products sorted by price, a product's card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class CatalogueListStartTest {
    /**
     * The rule owns no activity: ActivityScenario launches one, and the rule finds that activity's
     * compose hierarchy.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * JUnit runs this after each test, passed or failed, so the next test starts without this
     * one's "standalone" scopes or startup.
     */
    @After
    fun tearDown() {
        ScopeRegistry.clearKeyScopes("standalone")
        resetStartup()
    }

    @Test
    fun aCategoryOfTheCatalogueOpensItsProductsAndAProductItsCard() {
        // Creates the androidx.startup provider and calls its onCreate, which runs the
        // initializers the manifest declares.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // Polls every 10 ms, at most 6000 times (about 60 s). Once startup is finished, the
        // remaining iterations return at once.
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        // Prices 120 and 250 make the sort visible: under price descending, 250 > 120 puts Nurofen
        // ahead of Aspirin.
        val offers = listOf(StubOffer(1, "4601", "Aspirin", 120.0), StubOffer(2, "4602", "Nurofen", 250.0))
        // CatalogueNode id 5 and the metaOffers key 5 tie the "Pain relief" category to the two
        // offers.
        val server = StubServer(
            HandbookEndpoints(emptyList(), listOf("promo" to "Sales of the week")), UserEndpoints(), BonusEndpoints(), FirstAidKitEndpoints(),
            CatalogueEndpoints(listOf(CatalogueNode(5, 0, "Pain relief")), metaOffers = mapOf(5 to offers)),
            OfferEndpoints(offers), FavouriteEndpoints(), CartEndpoints(), RecommendationEndpoints(),
            RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        ).start()
        // The binding needs the started server, and it is loaded before the activity is launched.
        loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
        val koin = GlobalContext.get()
        // replaceRegions suspends, and runBlocking holds the test thread until the region is
        // stored.
        runBlocking { koin.get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true))) }
        koin.get<PreferencesClient>().setNullableCount(1)

        // use closes the scenario, and with it the activity, when the block ends.
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            // The text given to HandbookEndpoints shows that the home has loaded before the tab is
            // tapped.
            compose.waitFor(hasText("Sales of the week"))
            compose.tapTab(R.string.bottomBarCatalog)
            compose.waitFor(hasText("Pain relief"))
            // The name can match more than one node, so the first is tapped; [0] throws if there
            // is none.
            compose.onAllNodes(hasText("Pain relief"))[0].performClick()
            // The meta category's page (MetaCategoryScreenCompose over CategoryViewModel), its products from the server's meta 5.
            val row = hasTestTag("com.example.app:id/catalog_offer_item")
            // With substring = true, a row matches when its text holds the name among its other
            // text.
            compose.waitFor(row and hasText("Aspirin", substring = true))
            // The sorting sheet (SortingBottomSheet) hands its choice back: the page reloads its products sorted.
            compose.onAllNodes(hasText("Сортировка"))[0].performClick()
            // The sheet's option carries the enum's value as its text, so the test waits for it
            // before tapping.
            compose.waitFor(hasText(SortType.PRICE_DESC.value))
            compose.onAllNodes(hasText(SortType.PRICE_DESC.value))[0].performClick()
            // Each poll advances Robolectric's main looper by 50 ms so posted and delayed
            // main-thread work runs. It passes only when the first row's semantics mention
            // Nurofen; with no rows, firstOrNull gives null and the check is false.
            compose.waitUntil(60_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                compose.onAllNodes(row).fetchSemanticsNodes().firstOrNull()?.let { "Nurofen" in it.config.toString() } == true
            }
            // After the sort the first row is Nurofen.
            compose.onAllNodes(row)[0].performClick()
            // The product's card (OfferNavigator -> OfferScreen).
            compose.waitFor(hasTestTag("com.example.app:id/offerPrice"))
        }
        // Runs after the scenario is closed.
        server.close()
    }
}
