package ru.sylalio.lanmenix.addresses

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import app.resources2.StringRes
import cafe.adriel.voyager.core.model.ScreenModelStore
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.navigation.router.RouterState
import router.ActivityRouterKey
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.cart_new.ValvabexScreen
import ru.sylalio.lanmenix.delivery.container.DeliveryOrderContainerScreen
import ru.sylalio.lanmenix.di.buy
import ru.sylalio.lanmenix.di.tapTab
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.di.signIn
import ru.sylalio.lanmenix.di.startApp
import ru.sylalio.lanmenix.di.text
import ru.sylalio.lanmenix.di.waitFor
import ru.sylalio.lanmenix.di.findOnTheDeliveryMap
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.di.waitIdle
import stubserver.*
import java.time.Duration

/**
 * The signed-in cart's delivery side, where the region offers courier delivery: its address line opens the saved addresses
 * sheet, which lists the server's saved address, whose edit opens the map, whose sheet saves it as the courier's address;
 * with no saved address it opens the map, whose search finds a house that its sheet saves with its street and house.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class SavedAddressesStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        ScreenModelStore.onDispose(ValvabexScreen())
        resetStartup()
    }

    /**
     * Starts the app with the server's saved [addresses] and a house the address search finds, signs in, buys Aspirin and
     * opens the cart tab; the region offers courier delivery: the cart's delivery side is chosen, and its order bar's
     * address line, which asks for the courier's address, is pressed.
     */
    private fun onCartsAddressLine(addresses: AddressV4Endpoints, block: () -> Unit) {
        val catalogue = listOf(StubOffer(42, "4600000000042", "Aspirin", 120.0))
        val users = UserEndpoints()
        startApp(
            HandbookEndpoints(emptyList(), listOf("promo" to "Sales of the week")), users, BonusEndpoints(), FirstAidKitEndpoints(),
            CheckoutEndpoints(), OfferEndpoints(catalogue), FavouriteEndpoints(), CartEndpoints(catalogue = catalogue),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow"), mapOf(1 to (55.75 to 37.6)), mapOf(1 to mapOf("delivery" to true))),
            FeatureEndpoints(emptyMap()), addresses, GeocodeEndpoints(listOf(StubAddress("Moscow", "Pokrovka", "12", 55.76, 37.64))),
            CatalogueEndpoints(listOf(CatalogueNode(5, 0, "Pain relief")), metaOffers = mapOf(5 to catalogue)),
        )
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            compose.waitFor("Sales of the week")
            compose.signIn(users, "+79000000001")
            compose.buy("Aspirin")
            compose.tapTab(R.string.bottomBarCart)
            compose.waitFor("Aspirin")
            compose.onNode(hasText("delivery") and hasClickAction()).performClick()
            compose.waitFor(text(R.string.select_delivery_address))
            compose.onNode(hasText(text(R.string.select_delivery_address)) and hasClickAction()).performClick()
            block()
        }
    }

    /**
     * On the map's sheet: once its confirm is enabled and the sheet has filled its fields from the address (100 ms after),
     * the [apartment] is typed and the confirm pressed (the sheet is taller than the test's screen: through its action).
     */
    private fun confirmOnTheMapsSheet(apartment: String) {
        val confirm = hasTestTag("com.example.app:id/bottom_all_right_address_button")
        compose.waitIdle { compose.onAllNodes(confirm and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        compose.onNode(hasSetTextAction() and hasText(text(R.string.delivery_confirm_apartment))).performTextInput(apartment)
        compose.onNode(confirm).performSemanticsAction(SemanticsActions.OnClick)
    }

    @Test
    fun cartsDeliverySideOpensTheSavedAddressesWhoseEditOpensTheMapThatSavesIt() {
        val addresses = AddressV4Endpoints().apply {
            this.addresses["a1"] = Json.parseToJsonElement(
                """{"id":"a1","region":"1","regionName":"Moscow","isActive":true,"address":"Arbat street","building":"1","coordinates":{"lat":55.75,"lon":37.59}}"""
            ).jsonObject
        }
        onCartsAddressLine(addresses) {
            // The address line opens the saved addresses.
            compose.waitFor(text(StringRes.addressesTitle))
            compose.waitIdle { compose.onAllNodes(hasText("Arbat street", substring = true)).fetchSemanticsNodes().isNotEmpty() }
            // The address's edit opens the delivery map with it.
            compose.onNode(hasContentDescription(text(StringRes.editAddressDescription))).performSemanticsAction(SemanticsActions.OnClick)
            val router = GlobalContext.get().get<RouterState>(named<ActivityRouterKey>())
            compose.waitIdle { router.state.peek() is DeliveryOrderContainerScreen }
            // The map's sheet, once its confirm is enabled, takes the courier's details; its confirm saves the address.
            confirmOnTheMapsSheet(apartment = "12")
            compose.waitIdle { router.state.peek() !is DeliveryOrderContainerScreen }
            // The server's saved address (the same one) has the details, and the cart's address block shows them.
            assertEquals(listOf("a1"), addresses.addresses.keys.toList())
            assertEquals("12", addresses.addresses.getValue("a1").getValue("apartment").jsonPrimitive.content)
            compose.waitIdle { compose.onAllNodes(hasText("кв. 12", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun aHouseFoundOnTheCartsMapIsTheCartsCourierAddressWithItsStreetAndHouse() {
        val addresses = AddressV4Endpoints()
        onCartsAddressLine(addresses) {
            // With no saved address the line opens the map, whose sheet offers to change the (empty) address: its search
            // finds the house.
            compose.findOnTheDeliveryMap("pokr", "Pokrovka, 12")
            // The found house fills the sheet: the office is given and "Deliver here" saves the address.
            confirmOnTheMapsSheet(apartment = "41")
            // The cart's courier address shows its street and house with the office, and the server keeps that text.
            compose.waitFor(hasText("Pokrovka, 12, кв. 41", substring = true))
            assertEquals("Russia, Moscow, Pokrovka, 12", addresses.addresses.values.single().getValue("address").jsonPrimitive.content)
        }
    }
}
