/*
 * Runs the whole app against a stub server: a bdui_screen deep link opens a server-driven page
 * with one offer list, and the test taps the card's controls and checks each effect where it
 * lands, in the server's cart, the favourites repository, the analogues list and the product card.
 * Startup has to finish before Koin is read, and the network config is pointed at the stub before
 * the activity launches. waitFor pumps the main looper while it polls, and serverCart reads the
 * stub's cart over HTTP without going through the app.
 */
package ru.sylalio.lanmenix.bdui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.prefs.PreferencesClient
import favourites.FavouritesRepository
import kotlinx.coroutines.runBlocking
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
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
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup
import stubserver.*
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The BDUI page's product list, from the app's start: a bdui_screen link opens the page; its card fills the server's cart, marks a favourite, opens the analogues and the product. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class BduiOffersStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val page = """{"blocks":[{"type":"appbar","title":"Winter care","start_button_type":"back"},
        {"type":"vertical_offers_list","payload":{"items":[{"id":"42"}]}}]}"""

    @After
    fun tearDown() = resetStartup()

    /**
     * Polls check for up to 60 seconds. Each poll first idles Robolectric's main looper for 50 ms,
     * so work posted to the main thread runs between checks. On timeout it throws an
     * AssertionError that names what was awaited and prints the unmerged semantics tree, with the
     * timeout as its cause.
     */
    private fun waitFor(what: String, check: () -> Boolean) = runCatching {
        compose.waitUntil(60_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); check() }
    }.getOrElse { throw AssertionError("$what; screen: " + compose.onRoot(useUnmergedTree = true).printToString(), it) }

    /** The card's controls carry their view ids as test tags, after the app's package. */
    private fun tagEnds(id: String) = SemanticsMatcher("tag $id") { it.config.getOrNull(SemanticsProperties.TestTag)?.endsWith(id) == true }

    /**
     * Closing the output stream with nothing written sends an empty POST body, and reading the
     * input stream returns the raw JSON. Callers match substrings such as "id":42,"amount":1, so
     * they rely on the stub writing no spaces and putting the id before the amount.
     */
    private fun serverCart(server: StubServer): String =
        (URL(server.baseUrl + "api/v3/cart").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true; outputStream.close(); inputStream.bufferedReader().readText()
        }

    @Test
    fun pagesBuyButtonPutsTheOfferInTheServersCart() {
        // Runs the androidx.startup provider by hand to start the app's initializers. The loop
        // then waits at most 6000 × 10 ms = 60 s for StartupManager, and goes on even if startup
        // never reports finished.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        // Offers of one ingredient are analogues (the stub names them on the card).
        val catalogue = listOf(StubOffer(42, "4600000000042", "Aspirin", 120.0, stock = 5, ingredient = "acid"), StubOffer(43, "4600000000043", "Upsarin", 95.0, ingredient = "acid"))
        // Started before the Koin override because LoopbackConfigManager is built from the running
        // server.
        val server = StubServer(
            BduiEndpoints(mapOf("winter" to page)), OfferEndpoints(catalogue), CartEndpoints(catalogue = catalogue),
            FavouriteEndpoints(), UserEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        ).start()
        // Added after startup and before the launch, so objects resolved later get this
        // NetworkConfigManager.
        loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
        // One stored active region plus setNullableCount(1), so the start goes on to the main
        // container instead of asking for a city.
        runBlocking { GlobalContext.get().get<ConfigStore>().replaceRegions(listOf(RegionDbModel(id = 1, name = "Moscow", isActive = true))) }
        GlobalContext.get().get<PreferencesClient>().setNullableCount(1)

        val link = Uri.parse("lanmenix://?action=bdui_screen&bdui_id=5&bdui_url=" + Uri.encode(server.baseUrl + "bdui/winter"))
        val intent = Intent(Intent.ACTION_VIEW, link, ApplicationProvider.getApplicationContext(), LanmenixComposeSingleActivity::class.java)
        // The stub is closed only after the activity scenario inside it has closed.
        server.use {
            ActivityScenario.launch<LanmenixComposeSingleActivity>(intent).use { scenario ->
                waitFor("the page's offer") { compose.onAllNodes(hasText("Aspirin")).fetchSemanticsNodes().isNotEmpty() }
                compose.onNode(hasText("Add to cart") and hasClickAction()).performClick()
                // The first tap on "Add to cart" must put one pack in the server's cart.
                waitFor("Aspirin x1 in the server's cart") { serverCart(server).contains(""""id":42,"amount":1""") }
                // useUnmergedTree because the card's controls carry their tags on unmerged child
                // nodes. Plus takes the amount from 1 to 2.
                compose.onNode(tagEnds("plus_iv"), useUnmergedTree = true).performClick()
                waitFor("Aspirin x2 in the server's cart") { serverCart(server).contains(""""id":42,"amount":2""") }
                compose.onNode(tagEnds("_like_button"), useUnmergedTree = true).performClick()
                // Exactly one favourite, the offer 42.
                waitFor("Aspirin in the favourites") { GlobalContext.get().get<FavouritesRepository>().getFavouriteIds() == listOf(42) }
                // The card's analogues line opens the list of the offers that share its ingredient; back returns to the page.
                compose.onNode(tagEnds("renrino_group"), useUnmergedTree = true).performClick()
                waitFor("the analogues list") { compose.onAllNodes(hasText("Upsarin", substring = true)).fetchSemanticsNodes().isNotEmpty() }
                // Back goes through the activity's dispatcher on its own thread, and the wait that
                // follows expects the analogues list to be gone.
                scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                waitFor("back on the page") { compose.onAllNodes(hasText("Upsarin", substring = true)).fetchSemanticsNodes().isEmpty() }
                // A tap on the card opens the product's card (the command router's ShowOfferCommand, on the main container).
                compose.onAllNodes(hasText("Aspirin"))[0].performClick()
                // The offerPrice tag shows only on the product's card.
                waitFor("the product's card") { compose.onAllNodes(tagEnds("offerPrice")).fetchSemanticsNodes().isNotEmpty() }
            }
        }
    }
}
