/*
 * Runs the whole app under Robolectric against the stub server that startApp returns: a user signs
 * in, buys and places a pickup order, then cancels it from the order's detail through the reasons
 * sheet and the mark sheet. The result is checked on the server's order record, not on screen.
 * Koin's GlobalContext, the startup state, the checkout dynamic module and Voyager's screen model
 * store outlive a single test, so tearDown releases each one after every test.
 */
package ru.sylalio.lanmenix.profile.compose.orders

import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import cafe.adriel.voyager.core.model.ScreenModelStore
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import regionfeatures.RegionServices
import regions.data.RegionRepository
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.cart_new.ValvabexScreen
import ru.sylalio.lanmenix.checkout.initializer.CheckoutDynamicModule
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.di.*
import stubserver.*

/** From the app's start: the profile's "My orders", the order's detail, its cancel button and the two cancel sheets cancel the order on the server, for the reason chosen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class OrderCancelStartTest {
    // An empty compose rule attaches to whatever activity ActivityScenario launches later, so the
    // app's own single activity hosts the UI.
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        // Releases the checkout module, which is registered under its class's simple name, so it
        // does not carry over into the next test.
        ModuleManager.release(CheckoutDynamicModule::class.java.simpleName, force = true)
        // Disposes the screen models kept for a ValvabexScreen key in Voyager's store, which
        // otherwise lives on across tests.
        ScreenModelStore.onDispose(ValvabexScreen())
        // Resets the app's startup state, so the next test's startApp starts from scratch.
        resetStartup()
    }

    @Test
    fun theOrdersCancelButtonCancelsItThroughTheSheets() {
        // Kept in a variable because signIn below needs this same instance to sign the user in.
        val users = UserEndpoints()
        // The whole catalogue is one offer, id 42. The offer, cart, checkout and catalogue
        // endpoints all get this same list, so the bought item matches everywhere.
        val catalogue = listOf(StubOffer(42, "4600000000042", "Aspirin", 120.0))
        // Region 1 is served with pickup on and also stored locally with isPickup. Checkout offers
        // pharmacy 7 under the name passed to placeOrder, so the order can be placed for pickup.
        val server = startApp(
            users, BonusEndpoints(), OfferEndpoints(catalogue), CartEndpoints(catalogue = catalogue), FavouriteEndpoints(), FirstAidKitEndpoints(), MedsCourseEndpoints(),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow"), features = mapOf(1 to mapOf("pickup" to true))), FeatureEndpoints(emptyMap()),
            CheckoutEndpoints(listOf(7 to "Pharmacy"), catalogue), CatalogueEndpoints(listOf(CatalogueNode(5, 0, "Pain relief")), metaOffers = mapOf(5 to catalogue)),
            region = RegionDbModel(id = 1, name = "Moscow", isActive = true, features = RegionServices(isPickup = true)),
        )
        val koin = GlobalContext.get()
        // Selects region 1, the region stored by startApp above.
        koin.get<RegionRepository>().setRegionId(1)
        // Test mode lets the toggle be set locally; the order-cancelling toggle is set to the
        // string "true".
        koin.get<RemoteConfig>().apply { setTestModeEnabled(true); setTestFeatureToggle(RemoteConfigKey.RC_IS_CANCELING_ORDER_READY_ISSUE_STATUS_ENABLED.key, "true") }
        // use closes the scenario when the block ends, even when a wait or assertion throws.
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use { scenario ->
            compose.signIn(users, "+79000000003")
            // Aspirin bought and ordered for pickup through the order form; the thank page's "My orders" opens the profile's orders.
            compose.buy("Aspirin")
            // placeOrder returns the placed order's number, which is later used both to find its
            // card and to fetch its server record.
            val placed = compose.placeOrder(scenario, pharmacy = "Pharmacy")
            compose.onNodeWithText(text(R.string.thank_success_footer_orders)).performClick()
            // The card text holds more than the number, so it is matched by substring. The list
            // loads later, so the test waits for the card first.
            compose.waitIdle { compose.onAllNodes(hasText("№$placed", substring = true)).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("№$placed", substring = true).performClick()
            // The detail's cancel button opens the reasons sheet; "next" its mark sheet, whose submit cancels the order.
            compose.waitFor(text(R.string.order_detail_cancel))
            compose.onNodeWithText(text(R.string.order_detail_cancel)).performClick()
            // The reasons sheet is awaited before a reason is picked. The reason's text must match
            // the one checked in the server's record at the end.
            compose.waitFor("Changed my mind")
            compose.onNodeWithText("Changed my mind").performClick()
            // The next button's label comes from the shared StringRes resources, not from the
            // app's R.
            compose.onNodeWithText(text(app.resources2.StringRes.nextButtonText)).performClick()
            // The mark is chosen by the star's test tag, whose text has the form of an Android
            // resource id.
            val star = hasTestTag("com.example.app:id/reviewStar_4")
            // The star's tag exists only once the mark sheet is shown, so the test waits for it
            // before clicking.
            compose.waitIdle { compose.onAllNodes(star).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(star).performClick()
            // Submit may lie below the visible part of the sheet, so it is scrolled into view
            // first.
            compose.onNodeWithText(text(R.string.submit)).performScrollTo().performClick()
            // The server has the order cancelled for the reason chosen.
            compose.waitIdle { java.net.URL("${server.baseUrl}api/v4/orders/$placed").readText().let { "Отменён" in it && """"cancel_reasons":["Changed my mind"]""" in it } }
        }
    }
}
