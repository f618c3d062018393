package ru.sylalio.lanmenix.checkout

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.isEnabled
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import app.resources2.StringRes
import app.resources2.ViewIds
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.di.text
import ru.sylalio.lanmenix.di.waitFor
import ru.sylalio.lanmenix.di.findOnTheDeliveryMap
import cafe.adriel.voyager.core.model.ScreenModelStore
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.cart_new.ValvabexScreen
import ru.sylalio.lanmenix.checkout.initializer.CheckoutDynamicModule
import ru.sylalio.lanmenix.checkout.view.delivery.group.DeliveryGroupView
import ru.sylalio.lanmenix.di.ModuleManager
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.di.signIn
import ru.sylalio.lanmenix.di.buy
import ru.sylalio.lanmenix.di.tapTab
import ru.sylalio.lanmenix.di.fillContactsAndOrder
import ru.sylalio.lanmenix.di.screen
import ru.sylalio.lanmenix.di.waitForView
import ru.sylalio.lanmenix.di.startApp
import ru.sylalio.lanmenix.di.waitIdle
import stubserver.*

/**
 * A courier order from the cart: the order form's courier block opens the delivery map, the address found there is
 * confirmed on the map's sheet, its interval is chosen, and the form takes both; the courier's payments then let the
 * order be placed on the server and its thank page show.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class CheckoutCourierStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        ModuleManager.release(CheckoutDynamicModule::class.java.simpleName, force = true)
        ScreenModelStore.onDispose(ValvabexScreen())
        resetStartup()
    }

    @Test
    fun aCourierOrderTakesTheAddressConfirmedOnTheMapAndItsInterval() {
        val catalogue = listOf(StubOffer(42, "4600000000042", "Aspirin", 120.0))
        val users = UserEndpoints()
        val cart = CartEndpoints(catalogue = catalogue)
        startApp(
            HandbookEndpoints(emptyList(), listOf("promo" to "Sales of the week")), users, BonusEndpoints(), FirstAidKitEndpoints(),
            OfferEndpoints(catalogue), FavouriteEndpoints(), cart, CheckoutEndpoints(listOf(7 to "Pharmacy"), catalogue),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow"), mapOf(1 to (55.75 to 37.6))), FeatureEndpoints(emptyMap()),
            GeocodeEndpoints(listOf(StubAddress("Moscow", "Tverskaya", "7", 55.76, 37.61))), DeliveryEndpoints(),
            CatalogueEndpoints(listOf(CatalogueNode(5, 0, "Pain relief")), metaOffers = mapOf(5 to catalogue)),
        )
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use { compose.signIn(users, "+79990001122") }
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use { scenario ->
            compose.waitFor("Sales of the week")
            compose.buy("Aspirin")
            compose.tapTab(R.string.bottomBarCart)
            val orderButton = hasText(text(StringRes.cart_make_pickup_order)) or hasText(text(StringRes.cart_make_delivery_order))
            compose.waitIdle { compose.onAllNodes(orderButton).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(orderButton).performClick()
            // The form shows the courier block (its address placeholder) for the cart's deliverable item.
            var group: DeliveryGroupView? = null
            compose.waitIdle { scenario.onActivity { group = it.findViewById(ViewIds.J) }; group?.deliveryView?.innerLayout?.isShown == true }
            // Its address opens the delivery map, whose sheet offers to change the (empty) address: the search finds the house.
            scenario.onActivity { it.findViewById<View>(ViewIds.J).findViewById<View>(ViewIds.delivery_caption).performClick() }
            compose.findOnTheDeliveryMap("tver", "Tverskaya, 7")
            // The found house fills the sheet; its confirm saves the address and opens the address's intervals.
            val confirm = hasTestTag("com.example.app:id/bottom_all_right_address_button")
            // (Filled, the sheet asks no city: the found house has one.)
            compose.waitIdle {
                compose.onAllNodes(confirm and isEnabled()).fetchSemanticsNodes().isNotEmpty() &&
                    compose.onAllNodes(hasText(text(R.string.delivery_confirm_city))).fetchSemanticsNodes().isEmpty()
            }
            // (The sheet is taller than the test's screen: the button is pressed through its click action.)
            compose.onNode(confirm).performSemanticsAction(SemanticsActions.OnClick)
            compose.waitIdle { compose.onAllNodes(hasText("10:00", substring = true) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodes(hasText("10:00", substring = true) and hasClickAction())[0].performSemanticsAction(SemanticsActions.OnClick)
            // The interval taken, the map shows again with its sheet: back twice (the sheet, the map) to the form.
            compose.waitFor(text(R.string.delivery_info_change_address))
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.waitIdle { compose.onAllNodes(hasText(text(R.string.delivery_info_change_address))).fetchSemanticsNodes().isEmpty() }
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            // Back on the form, the courier block shows the saved address (with its interval the courier way is chosen).
            compose.waitIdle {
                var shown = false
                scenario.onActivity { a -> shown = a.findViewById<DeliveryGroupView>(ViewIds.J)?.deliveryView?.let { v -> v.isShown && texts(v).any { "Tverskaya" in it } } == true }
                shown
            }
            // Its interval brief shows the chosen interval.
            compose.waitForView(scenario) { a -> a.findViewById<DeliveryGroupView>(ViewIds.J).intervalBriefView.takeIf { v -> texts(v).any { "10:00" in it } } }
            // The payment sheet lists what the courier takes for this address and interval: cash is chosen and confirmed.
            compose.waitForView(scenario) { it.findViewById(ViewIds.F0) }.performClick()
            (compose.waitForView(scenario) { screen(it).firstOrNull { v -> v is TextView && v.text.toString() == "Cash to the courier" } }.parent as View).performClick()
            compose.waitForView(scenario) { screen(it).firstOrNull { v -> v.id == app.resources2.ViewIds.j && v is android.widget.Button } }.performClick()
            // The contacts: the signed-in phone is there; a name and an email are saved. Then "make order".
            compose.fillContactsAndOrder(scenario)
            // The server's order (ids from 1001) is placed and its thank page shows it: the courier subtitle with the
            // interval, the address, and the interval's delivery price in the cheque.
            val thanks = text(StringRes.thank_title_success).format(1001)
            compose.waitIdle { compose.onAllNodes(hasText(thanks, substring = true)).fetchSemanticsNodes().isNotEmpty() }
            val subtitle = text(StringRes.thank_delivery_subtitle).substringBefore("%1")
            compose.waitFor(hasText(subtitle, substring = true) and hasText("10:00 12:00", substring = true))
            compose.waitFor(hasText("Tverskaya, 7", substring = true))
            compose.waitFor(app.ui.RublesFormat.formatRublesGrouped(199.0))
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
