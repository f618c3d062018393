package ru.sylalio.lanmenix.order_evaluate

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cafe.adriel.voyager.core.model.ScreenModelStore
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import regionfeatures.RegionServices
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.cart_new.ValvabexScreen
import ru.sylalio.lanmenix.checkout.initializer.CheckoutDynamicModule
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.di.ModuleManager
import ru.sylalio.lanmenix.di.waitFor
import ru.sylalio.lanmenix.di.buy
import ru.sylalio.lanmenix.di.placeOrder
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.di.signIn
import ru.sylalio.lanmenix.di.startApp
import ru.sylalio.lanmenix.di.waitIdle
import stubserver.*

/** Rating an order from the app's start: the `evaluate_order` link (as its push opens it) shows the order's rating sheet; stars and "send" rate it on the server and close the sheet. */
@RunWith(RobolectricTestRunner::class)
// A phone-sized screen: the sheet does not scroll, and its "Send" lies below the default 470dp.
@Config(application = LanmeNixApp::class, qualifiers = "w360dp-h800dp")
class RateOrderLinkStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        ModuleManager.release(CheckoutDynamicModule::class.java.simpleName, force = true)
        ScreenModelStore.onDispose(ValvabexScreen())
        resetStartup()
    }

    private fun tap(matcher: SemanticsMatcher) {
        compose.waitFor(matcher)
        compose.onAllNodes(matcher)[0].performClick()
    }

    @Test
    fun theEvaluateOrderLinkRatesTheOrder() {
        val users = UserEndpoints()
        val catalogue = listOf(StubOffer(42, "4600000000042", "Aspirin", 120.0))
        val server = startApp(
            users, BonusEndpoints(), OfferEndpoints(catalogue), CartEndpoints(catalogue = catalogue), FavouriteEndpoints(), FirstAidKitEndpoints(),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow"), features = mapOf(1 to mapOf("pickup" to true))), FeatureEndpoints(emptyMap()),
            CheckoutEndpoints(listOf(7 to "Pharmacy"), catalogue), CatalogueEndpoints(listOf(CatalogueNode(5, 0, "Pain relief")), metaOffers = mapOf(5 to catalogue)),
            region = RegionDbModel(id = 1, name = "Moscow", isActive = true, features = RegionServices(isPickup = true)),
        )
        // The user's order: Aspirin bought and ordered for pickup through the order form.
        val placed = ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            compose.signIn(users, PHONE)
            compose.buy("Aspirin")
            compose.placeOrder(it, pharmacy = "Pharmacy")
        }
        val context = ApplicationProvider.getApplicationContext<Context>()
        val link = Uri.parse("lanmenix://?action=evaluate_order&id=$placed&source=push")
        ActivityScenario.launch<LanmenixComposeSingleActivity>(Intent(Intent.ACTION_VIEW, link, context, LanmenixComposeSingleActivity::class.java)).use {
            // The sheet's start page names the order; five stars and "Continue" lead to the second mark and its reasons.
            val star = hasTestTag("com.example.app:id/reviewStar_5")
            compose.waitFor(hasText("$placed", substring = true))
            tap(star)
            tap(hasText("Continue"))
            compose.waitFor(hasText("Order evaluate step"))
            tap(star)
            tap(hasText("Fast"))
            compose.waitFor(hasText("Comment hint"))
            tap(hasText("Send"))
            val order = java.net.URL(server.baseUrl + "api/v4/orders/$placed")
            compose.waitIdle { "\"mark_feedback\":5" in order.readText() }
            // The sheet closes itself once the mark is sent.
            compose.waitIdle { compose.onAllNodes(hasText("Send")).fetchSemanticsNodes().isEmpty() }
        }
    }

    private companion object {
        const val PHONE = "+79000000003"
    }
}
