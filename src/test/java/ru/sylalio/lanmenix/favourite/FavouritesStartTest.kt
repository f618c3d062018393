/*
 * Starts the real LanmeNixApp under Robolectric against a stub server and checks the favourites
 * feature end to end. The first test drives FavouritesViewModel directly through
 * FavouritesRepository and reads the names it lists. The second walks the single activity through
 * Compose, from a catalogue category to the cart's heart, then to the favourites tab, its notify
 * box and the offer card. The third counts the coroutines in the activity's lifecycle scope before
 * and after visiting the tab. tearDown clears the model's "standalone" scope and calls
 * resetStartup, so each test starts the app afresh.
 */
package ru.sylalio.lanmenix.favourite

import app.mvi.ScopeRegistry
import android.os.Looper
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import org.junit.Rule
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import java.time.Duration
import androidx.startup.InitializationProvider
import app.favourites.FavouriteListState
import favourite.screen.FavouritesViewModel
import favourites.FavouritesRepository
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import androidx.lifecycle.lifecycleScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.*
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*

/** The favourites tab's model as the app's start binds it lists the products saved through the app's favourites repository. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class FavouritesStartTest {

    // An empty rule launches no activity itself; it attaches to the one ActivityScenario.launch
    // starts, and in the first test it is not used at all.
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        // The model's coroutine scope.
        ScopeRegistry.clearKeyScopes("standalone")
        // Runs after the scope clear, so the model's coroutines are gone before Koin and
        // StartupManager are reset.
        resetStartup()
    }

    @Test
    fun savedFavouritesAreListedWithTheirOffers() = runBlocking {
        // Setting up InitializationProvider runs the androidx.startup initializers, which begin
        // the app's start. The loop then waits up to 6000 × 10 ms = 60 s for it to finish. Once
        // finished, the remaining iterations skip the sleep.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val catalogue = listOf(StubOffer(42, "4600000000042", "Aspirin", 120.0), StubOffer(7, "4600000000007", "Vitamin C", 80.0))
        // The stub catalogue holds offers 42 (Aspirin) and 7 (Vitamin C), so every favourite the
        // test saves can be resolved to a name.
        StubServer(
            UserEndpoints(), OfferEndpoints(catalogue), FavouriteEndpoints(), CartEndpoints(), RecommendationEndpoints(),
            RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        ).start().use { server ->
            loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
            val koin = GlobalContext.get()
            val favourites = koin.get<FavouritesRepository>()
            // Saved before the model is fetched, so its first load already contains Aspirin.
            favourites.setFavourite(EventSource.Catalogue, 42, "Aspirin", true)

            val model = koin.get<FavouritesViewModel>().apply { init() }
            // The names the model lists once it settles on the expected ones (or what it shows after 5 s).
            fun listed(expected: Set<String>): Set<String> {
                var names = emptySet<String>()
                var tries = 0
                // tries++ is post-increment, so the loop runs at most 500 times. Each pass
                // advances the main looper by 50 ms of virtual time and sleeps 10 ms of real time.
                // It stops only once the names match and loading is over.
                while ((names != expected || model.state.value.isLoading) && tries++ < 500) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                    // Any list state other than FavouriteListData counts as an empty set, so an
                    // error or empty screen reads as no names.
                    names = (model.state.value.listState as? FavouriteListState.FavouriteListData)?.offers.orEmpty().map { it.name }.toSet()
                    Thread.sleep(10)
                }
                return names
            }
            assertEquals(setOf("Aspirin"), listed(setOf("Aspirin")))

            // A second favourite reloads the list from its first page; removing one drops just that row.
            favourites.setFavourite(EventSource.Catalogue, 7, "Vitamin C", true)
            assertEquals(setOf("Aspirin", "Vitamin C"), listed(setOf("Aspirin", "Vitamin C")))
            // Unsaving offer 42 must leave only Vitamin C, which shows the row was dropped rather
            // than the list kept stale.
            favourites.setFavourite(EventSource.Catalogue, 42, "Aspirin", false)
            assertEquals(setOf("Vitamin C"), listed(setOf("Vitamin C")))
        }
    }

    // A single instance is passed to startApp and to signIn, so the phone signed in with is the
    // one these endpoints know.
    private val users = UserEndpoints()

    @Test
    fun favouritesTabOpensFromTheStartWithTheSavedFavourites() {
        val offers = listOf(StubOffer(42, "4600000000042", "Aspirin", 120.0))
        // Catalogue node 5 hangs under root 0, and metaOffers maps it to Aspirin, so the "Pain
        // relief" category lists the one offer the test saves.
        startApp(
            HandbookEndpoints(emptyList(), listOf("promo" to "Sales of the week")), users, BonusEndpoints(), FirstAidKitEndpoints(),
            OfferEndpoints(offers), FavouriteEndpoints(), CartEndpoints(catalogue = offers),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
            CatalogueEndpoints(listOf(CatalogueNode(5, 0, "Pain relief")), metaOffers = mapOf(5 to offers)),
        )
        // Captured before launch, so the notify-list check inside waitUntil reads the graph this
        // start built.
        val koin = GlobalContext.get()
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            // Signed in with a phone, so "notify when available" goes to the server.
            compose.signIn(users, PHONE)
            // Saved as a user does: the product's card (catalogue tab, its category) puts it in the cart, whose row's heart saves it.
            compose.tapTab(ru.sylalio.lanmenix.R.string.bottomBarCatalog)
            compose.waitFor("Pain relief")
            compose.onAllNodes(hasText("Pain relief"))[0].performClick()
            // Offer rows load after the category opens, so the test waits until at least one
            // tagged row exists before tapping it.
            compose.waitIdle { compose.onAllNodes(hasTestTag("com.example.app:id/catalog_offer_item")).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodes(hasTestTag("com.example.app:id/catalog_offer_item"))[0].performClick()
            compose.waitFor(text(ru.sylalio.lanmenix.R.string.addToCart))
            compose.onAllNodes(hasText(text(ru.sylalio.lanmenix.R.string.addToCart)))[0].performClick()
            compose.tapTab(ru.sylalio.lanmenix.R.string.bottomBarCart)
            // The heart has no text and is found by its content description, resolved through the
            // same string resource the screen uses.
            val heart = hasContentDescription(text(app.resources2.StringRes.favoriteContentDescription))
            compose.waitIdle { compose.onAllNodes(heart).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodes(heart)[0].performClick()
            // The favourites tab, built by the bound FavouritesScreenFactory, lists the saved favourite over FavouritesViewModel.
            compose.tapTab(ru.sylalio.lanmenix.R.string.bottomBarFavourite)
            compose.waitFor("Aspirin")
            // Out of stock: its "notify when available" box subscribes the user on the server (kept in the local list once accepted).
            compose.onNode(hasTestTag("com.example.app:id/notify_available_button")).performClick()
            // Polls for up to 60 s, advancing the main looper 50 ms per poll, until the EAN of
            // offer 42 shows up in the repository's notify list.
            compose.waitUntil(60_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                "4600000000042" in koin.get<ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue>().getNotifyOffersEanList()
            }
            // A tap on the product opens its card (OfferStartupModule's OfferNavigator -> OfferScreen), loaded by id.
            compose.onAllNodes(hasText("Aspirin"))[0].performClick()
            // The card counts as loaded once the price node exists, which requires the product to
            // have been fetched by id.
            compose.waitUntil(60_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                compose.onAllNodes(hasTestTag("com.example.app:id/offerPrice")).fetchSemanticsNodes().isNotEmpty()
            }
        }
    }

    @Test
    fun leavingTheFavouritesTabLeavesNoWorkInTheActivityScope() {
        val offers = listOf(StubOffer(42, "4600000000042", "Aspirin", 120.0))
        startApp(
            HandbookEndpoints(emptyList(), listOf("promo" to "Sales of the week")), users, BonusEndpoints(), FirstAidKitEndpoints(),
            OfferEndpoints(offers), FavouriteEndpoints(), CartEndpoints(catalogue = offers),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
            CatalogueEndpoints(listOf(CatalogueNode(5, 0, "Pain relief")), metaOffers = mapOf(5 to offers)),
        )
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use { scenario ->
            // The coroutines running in the activity's lifecycle scope once the screen has settled.
            fun running(): Int {
                // Twenty rounds of 50 ms looper advance plus compose idle, so the tab's loads
                // settle before counting.
                repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); compose.waitForIdle() }
                var count = 0
                // onActivity runs on the main thread, and the count escapes through the captured
                // var. Only direct children of the lifecycle scope's job are counted.
                scenario.onActivity { count = it.lifecycleScope.coroutineContext.job.children.count() }
                return count
            }
            compose.tapTab(ru.sylalio.lanmenix.R.string.bottomBarProfile)
            // The baseline is taken on the profile tab before favourites is ever opened. An equal
            // count after returning means the favourites screen left nothing running in the
            // activity scope.
            val before = running()
            compose.tapTab(ru.sylalio.lanmenix.R.string.bottomBarFavourite)
            compose.waitFor(text(app.resources2.StringRes.favourites))
            compose.tapTab(ru.sylalio.lanmenix.R.string.bottomBarProfile)
            assertEquals(before, running())
        }
    }

    private companion object { const val PHONE = "+79000000005" }
}
