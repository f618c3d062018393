package ru.sylalio.lanmenix.catalogue.categories

import app.mvi.ScopeRegistry
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import deeplink.DeepLinkTarget
import deeplink.ScannerCommand
import deeplinkbus.DeepLinkDispatcher
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.core.common.model.enums.SortType
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.di.waitFor
import ru.sylalio.lanmenix.maincontainer.barcodeandvoice.BarCodeSearchActivity
import stubserver.*
import ru.sylalio.lanmenix.di.startApp
import ru.sylalio.lanmenix.di.waitIdle
import ru.sylalio.lanmenix.di.signIn
import ru.sylalio.lanmenix.di.startedServer
import androidx.test.platform.app.InstrumentationRegistry.getInstrumentation

/**
 * From the app's start: the category link with subcategories (DeepLinkRouter) opens a category's subcategories on the
 * catalogue tab and a leaf its products, sorted through the sorting sheet and filtered through the filters sheet; the
 * tree's scan button, and the ScannerCommand through SearchNavigator, start the barcode search, whose found offer opens
 * its card. (Nothing in the app creates a ScannerCommand: that step forwards it.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class CategoryTreeStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        ScopeRegistry.clearKeyScopes("standalone")
        resetStartup()
    }

    /** The scanner (BarCodeSearchActivity) was started for a result; it answers with the offer it found (no such start fails). */
    private fun scanFinds(scenario: ActivityScenario<LanmenixComposeSingleActivity>, offerId: Int) {
        var started: Intent? = null
        compose.waitIdle {
            // Skips what else was started for a result meanwhile (a permission request).
            scenario.onActivity { a -> started = started ?: shadowOf(a).nextStartedActivityForResult?.intent }
            started?.takeUnless { it.component?.className == BarCodeSearchActivity::class.java.name }?.let { started = null }
            started != null
        }
        scenario.onActivity { shadowOf(it).receiveResult(started, Activity.RESULT_OK,
            Intent().putExtra("barcode_request", true).putExtra("extra_offer_id", offerId)) }
    }

    @Test
    fun theCategoryTreeOpensSubcategoriesProductsAndTheBarcodeSearch() {
        val offers = listOf(StubOffer(1, "4601", "Aspirin", 120.0, ingredient = "acid"), StubOffer(2, "4602", "Nurofen", 250.0, ingredient = "ibuprofen"))
        startApp(
            HandbookEndpoints(emptyList(), listOf("promo" to "Sales of the week")), UserEndpoints(), BonusEndpoints(), FirstAidKitEndpoints(),
            CatalogueEndpoints(emptyList(), listOf(CatalogueNode(5, 0, "Pain relief"), CatalogueNode(7, 5, "Tablets"))),
            OfferListEndpoints(mapOf(7 to offers)), OfferEndpoints(offers), FavouriteEndpoints(), CartEndpoints(), RecommendationEndpoints(),
            RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        )
        val koin = GlobalContext.get()

        val link = Uri.parse("lanmenix://?action=category&id=5&subcategories=true&category_name=Pain%20relief")
        val intent = Intent(Intent.ACTION_VIEW, link, ApplicationProvider.getApplicationContext(), LanmenixComposeSingleActivity::class.java)
        ActivityScenario.launch<LanmenixComposeSingleActivity>(intent).use { scenario ->
            compose.waitFor(hasText("Tablets"))
            // The tree's scan button: the scanned offer's card.
            compose.onAllNodes(hasTestTag("com.example.app:id/barcode_button"))[0].performClick()
            scanFinds(scenario, 1)
            compose.waitFor(hasTestTag("com.example.app:id/offerPrice"))
            compose.waitFor(hasText("Aspirin"))
            // Back to the subcategories: a leaf opens its products.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.waitFor(hasText("Tablets"))
            compose.onAllNodes(hasText("Tablets"))[0].performClick()
            val row = hasTestTag("com.example.app:id/catalog_offer_item")
            compose.waitFor(row and hasText("Aspirin", substring = true))
            // The list's sorting sheet (OfferEffectHandler -> SortingBottomSheet): the list reloads sorted.
            compose.onAllNodes(hasText("Сортировка"))[0].performClick()
            compose.waitFor(hasText(SortType.PRICE_DESC.value))
            compose.onAllNodes(hasText(SortType.PRICE_DESC.value))[0].performClick()
            compose.waitIdle { compose.onAllNodes(row).fetchSemanticsNodes().firstOrNull()?.let { "Nurofen" in it.config.toString() } == true }
            // The sorting sheet closes itself a moment after the choice: the filters open once it has.
            compose.waitIdle { compose.onAllNodes(hasText("Sort products by")).fetchSemanticsNodes().isEmpty() }
            // The list's filters sheet (OfferEffectHandler -> FiltersBottomSheet): a chosen ingredient leaves its products only.
            compose.onAllNodes(hasText("Filters"))[0].performClick()
            compose.waitFor(hasText("acid"))
            compose.onAllNodes(hasText("acid"))[0].performClick()
            compose.onAllNodes(hasText("Show products"))[0].performClick()
            compose.waitIdle { compose.onAllNodes(row).fetchSemanticsNodes().map { "Nurofen" in it.config.toString() } == listOf(false) }
            // The scanner command (SearchNavigator -> BarcodeSearchScreen): the found offer's card.
            koin.get<DeepLinkDispatcher>().forward(ScannerCommand("catalog"), DeepLinkTarget.MAIN)
            scanFinds(scenario, 2)
            compose.waitFor(hasText("Nurofen"))
        }
    }

    @Test
    fun aCategoryListsBuyButtonOpensTheSimilarOffersSheet() {
        // A signed-in user's buy in a category's list loads the list's VMT offers (OfferListingViewModel.loadVmtOffers):
        // the server's recommendations beside the cart open their sheet (OfferEffectHandler -> VmtOffersBottomSheetScreen).
        val offers = listOf(StubOffer(1, "4601", "Aspirin", 120.0, stock = 5), StubOffer(2, "4602", "Upsarin", 95.0, stock = 5))
        val users = UserEndpoints()
        startApp(
            HandbookEndpoints(emptyList(), listOf("promo" to "Sales of the week")), users, BonusEndpoints(), FirstAidKitEndpoints(),
            CatalogueEndpoints(emptyList(), listOf(CatalogueNode(5, 0, "Pain relief"), CatalogueNode(7, 5, "Tablets"))),
            OfferListEndpoints(mapOf(7 to offers.take(1))), OfferEndpoints(offers), FavouriteEndpoints(), CartEndpoints(catalogue = offers),
            RecommendationEndpoints(offers), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        )
        val link = Uri.parse("lanmenix://?action=category&id=5&subcategories=true&category_name=Pain%20relief")
        val intent = Intent(Intent.ACTION_VIEW, link, ApplicationProvider.getApplicationContext(), LanmenixComposeSingleActivity::class.java)
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use { scenario ->
            compose.waitFor(hasText("Sales of the week"))
            compose.signIn(users, "+79000000001")
            // The category link comes to the open app (onNewIntent) once the sign-in's requests are answered.
            compose.waitIdle { startedServer?.idle != false }
            scenario.onActivity { getInstrumentation().callActivityOnNewIntent(it, intent) }
            compose.waitFor(hasText("Tablets"))
            compose.onAllNodes(hasText("Tablets"))[0].performClick()
            compose.waitFor(hasTestTag("com.example.app:id/catalog_offer_item") and hasText("Aspirin", substring = true))
            val buy = SemanticsMatcher("a list buy button") { it.config.getOrNull(SemanticsProperties.TestTag)?.endsWith("_list_buy_button") == true }
            compose.onAllNodes(buy, useUnmergedTree = true)[0].performClick()
            compose.waitFor(hasText("Vmt offers title"))
            compose.waitFor(hasText("Upsarin", substring = true))
        }
    }
}
