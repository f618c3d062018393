/*
 * Starts the app on a stub server and walks from the home screen through the catalogue tab into
 * the "Pain relief" meta category. The category's product list is then scrolled to the end of its
 * first page, and the test waits until the last product, which only the next page brings, can be
 * reached. The sheet's "all categories" entry then opens the category tree, where the second
 * list's "Vitamins" shows.
 */
package ru.sylalio.lanmenix.metac

import app.mvi.ScopeRegistry
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.di.tapTab
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.di.startApp
import ru.sylalio.lanmenix.di.waitFor
import ru.sylalio.lanmenix.di.waitIdle
import stubserver.*

/** From the app's start: a meta category's page loads its next page of products when its list is scrolled near its end; its "all categories" opens the category tree. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class MetaCategoryPagingStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        // Drops the scopes kept under "standalone" and resets the startup state, so the next test
        // starts the app afresh.
        ScopeRegistry.clearKeyScopes("standalone")
        resetStartup()
    }

    @Test
    fun scrollingNearTheEndLoadsTheNextPage() {
        // Makes 25 offers with ids 1..25 and prices 101.0..125.0, for example 100.0 + 25 = 125.0
        // for the last.
        val offers = (1..25).map { StubOffer(it, "46$it", "Offer $it", 100.0 + it) }
        startApp(
            HandbookEndpoints(emptyList(), listOf("promo" to "Sales of the week")), UserEndpoints(), BonusEndpoints(), FirstAidKitEndpoints(),
            CatalogueEndpoints(listOf(CatalogueNode(5, 0, "Pain relief")), listOf(CatalogueNode(30, 0, "Vitamins")), metaOffers = mapOf(5 to offers)),
            OfferEndpoints(offers), FavouriteEndpoints(), CartEndpoints(), RecommendationEndpoints(),
            RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        )
        // The activity's scenario closes when the block ends.
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            compose.waitFor("Sales of the week")
            compose.tapTab(R.string.bottomBarCatalog)
            compose.waitFor("Pain relief")
            // Index 0 is taken because the name may show on more than one node.
            compose.onAllNodes(hasText("Pain relief"))[0].performClick()
            // The first page holds 20 of the meta's 25 products; near its end the page asks for the rest.
            compose.waitFor("Offer 1")
            val list = hasTestTag("com.example.app:id/meta_offers")
            // Index 19 is the last row of a 20-item first page, which brings the list near its
            // end.
            compose.onNode(list).performScrollToIndex(19)
            // Retries the scroll until it succeeds, which is only once the second page has added
            // "Offer 25".
            compose.waitIdle { runCatching { compose.onNode(list).performScrollToNode(hasText("Offer 25")) }.isSuccess }
            compose.onNode(hasText("Все категории")).performClick()
            compose.waitFor("Vitamins")
        }
    }
}
