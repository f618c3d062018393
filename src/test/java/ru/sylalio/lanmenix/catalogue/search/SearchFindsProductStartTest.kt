/*
 * Covers the catalogue search and the way back from it, using the shared startApp, waitFor and
 * waitIdle helpers over a stub server. search() opens the field from the catalogue start, types a
 * query and submits it with the keyboard action. One test expects only "Aspirin Cardio" for
 * "aspirin". The other presses back from the results, the search field and a category page in
 * turn, checking each time that the start lists "Pain relief" again and that the category still
 * opens.
 */
package ru.sylalio.lanmenix.catalogue.search

import app.mvi.ScopeRegistry
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.di.tapTab
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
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

/**
 * From the app's start: the catalogue tab's search field, a submitted query the server's offers match: the product found;
 * back from the search and from a meta category's page, the catalogue's start lists its meta categories again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class SearchFindsProductStartTest {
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

    /** The catalogue start's search field: [query] typed and sent with the keyboard's search key. */
    private fun search(query: String) {
        // Only callable on the catalogue start, where the first "Поиск" node opens the search
        // field.
        compose.onAllNodes(hasText("Поиск"))[0].performClick()
        // Typing waits until an editable node exists.
        compose.waitIdle { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(query)
        // The keyboard's action submits the query typed just before it.
        compose.onAllNodes(hasSetTextAction())[0].performImeAction()
    }

    @Test
    fun aQueryTheServerMatchesShowsTheProduct() {
        // With two offers, the count shows whether only the matching one is found: the test
        // expects Aspirin Cardio and not Nurofen.
        val offers = listOf(StubOffer(1, "4601", "Aspirin Cardio", 120.0), StubOffer(2, "4602", "Nurofen", 250.0))
        // Takes the same kind of endpoint list the other tests pass to StubServer.
        startApp(
            HandbookEndpoints(emptyList(), listOf("promo" to "Sales of the week")), UserEndpoints(), BonusEndpoints(), FirstAidKitEndpoints(),
            CatalogueEndpoints(listOf(CatalogueNode(5, 0, "Pain relief"))), SearchEndpoints(offers), OfferEndpoints(offers),
            FavouriteEndpoints(), CartEndpoints(), RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        )
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            compose.waitFor("Sales of the week")
            compose.tapTab(R.string.bottomBarCatalog)
            compose.waitFor("Pain relief")
            search("aspirin")
            // The product list found for the query: the matching offer's card, counted alone.
            compose.waitIdle { compose.onAllNodes(hasTestTag("com.example.app:id/catalog_offer_item") and hasText("Aspirin Cardio")).fetchSemanticsNodes().isNotEmpty() }
            // A count of 1 rules out Nurofen having been found too.
            compose.waitFor("1 offers count")
        }
    }

    @Test
    fun backFromTheSearchAndAMetaCategoryListsTheStartsCategoriesAgain() {
        // The metaOffers key 5 matches CatalogueNode id 5, so the category's page lists this
        // offer.
        val offers = listOf(StubOffer(1, "4601", "Aspirin Cardio", 120.0))
        startApp(
            HandbookEndpoints(emptyList(), listOf("promo" to "Sales of the week")), UserEndpoints(), BonusEndpoints(), FirstAidKitEndpoints(),
            CatalogueEndpoints(listOf(CatalogueNode(5, 0, "Pain relief")), metaOffers = mapOf(5 to offers)), SearchEndpoints(offers),
            OfferEndpoints(offers), FavouriteEndpoints(), CartEndpoints(), RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")),
            FeatureEndpoints(emptyMap()),
        )
        // The scenario is named so the test can reach the activity through onActivity.
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use { scenario ->
            compose.waitFor("Sales of the week")
            compose.tapTab(R.string.bottomBarCatalog)
            compose.waitFor("Pain relief")
            search("aspirin")
            compose.waitFor("1 offers count")
            // Back from the results and from the search field: the start's meta category, loaded again, opens its page by touch.
            repeat(2) { scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }; compose.waitForIdle() }
            compose.waitFor("Pain relief")
            compose.onAllNodes(hasText("Pain relief"))[0].performClick()
            compose.waitFor("Aspirin Cardio")
            // A single back from the category page returns to the catalogue start.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.waitFor("Pain relief")
            // Opening the category a second time checks that it still works after coming back.
            compose.onAllNodes(hasText("Pain relief"))[0].performClick()
            compose.waitFor("Aspirin Cardio")
        }
    }
}
