/*
 * Starts the app against stubbed endpoints and opens LanmenixComposeSingleActivity. Once the main
 * screen shows "Sales of the week", it forwards a collection command and then a promo-products
 * command to the main target through DeepLinkDispatcher. Each step waits until its page shows: an
 * Aspirin catalog row for collection 9, then a scrollable list that can scroll to "Rosehip syrup"
 * for promotion 1.
 */
package ru.sylalio.lanmenix.metac

import app.mvi.ScopeRegistry
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import deeplink.CollectionCommand
import deeplink.DeepLinkTarget
import deeplink.PromoProductsCommand
import deeplinkbus.DeepLinkDispatcher
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.di.startApp
import ru.sylalio.lanmenix.di.waitFor
import ru.sylalio.lanmenix.di.waitIdle
import stubserver.*

/** The collection and promo-products commands (MainContainerScreen -> MetaCatalogScreenFactory): the collection's product list, the promotion's page with its products. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class CatalogDestinationsStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        // Clears the "standalone" key scopes before resetting start-up, after every test.
        ScopeRegistry.clearKeyScopes("standalone")
        resetStartup()
    }

    @Test
    fun aCollectionOpensItsProductsAndPromoProductsThePromotionsPage() {
        // Collection 9 serves only the first two offers, so finding "Rosehip syrup" later points
        // to the promotion's page rather than the collection.
        val offers = listOf(StubOffer(1, "4601", "Aspirin", 120.0), StubOffer(2, "4602", "Nurofen", 250.0), StubOffer(3, "4603", "Rosehip syrup", 80.0))
        startApp(
            HandbookEndpoints(emptyList(), listOf("promo" to "Sales of the week")), UserEndpoints(), BonusEndpoints(), FirstAidKitEndpoints(),
            OfferListEndpoints(mapOf(9 to offers.take(2))), OfferEndpoints(offers), PromoEndpoints("Autumn sale").offers(1, 3),
            FavouriteEndpoints(), CartEndpoints(), RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        )
        val dispatcher = GlobalContext.get().get<DeepLinkDispatcher>()
        // use closes the scenario when the block ends, even on failure.
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            compose.waitFor("Sales of the week")
            dispatcher.forward(CollectionCommand("9", "Autumn picks"), DeepLinkTarget.MAIN)
            val row = hasTestTag("com.example.app:id/catalog_offer_item")
            compose.waitIdle { compose.onAllNodes(row and hasText("Aspirin", substring = true)).fetchSemanticsNodes().isNotEmpty() }
            dispatcher.forward(PromoProductsCommand("1", "Autumn sale"), DeepLinkTarget.MAIN)
            // performScrollToNode throws while no matching node exists yet, so runCatching turns
            // each attempt into a check that can be retried; only the first scrollable node is
            // tried.
            compose.waitIdle { runCatching { compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText("Rosehip syrup")) }.isSuccess }
        }
    }
}
