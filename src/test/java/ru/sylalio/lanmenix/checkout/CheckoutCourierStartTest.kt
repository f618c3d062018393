package ru.sylalio.lanmenix.checkout

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import app.cart.CartRepository
import app.resources2.StringRes
import app.resources2.ViewIds
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.di.text
import ru.sylalio.lanmenix.di.waitFor
import cafe.adriel.voyager.core.model.ScreenModelStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.cart_new.ValvabexScreen
import ru.sylalio.lanmenix.checkout.initializer.CheckoutDynamicModule
import ru.sylalio.lanmenix.checkout.view.delivery.group.DeliveryGroupView
import ru.sylalio.lanmenix.core.network.cart.dto.PostCartItemApi
import ru.sylalio.lanmenix.di.ModuleManager
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.di.signIn
import ru.sylalio.lanmenix.di.startApp
import ru.sylalio.lanmenix.di.waitIdle
import stubserver.*

/** Courier delivery on the order form: the cart tab's order button opens the form with its courier block for a deliverable cart. */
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
    fun cartsOrderButtonOpensTheFormWithItsCourierBlock() {
        val catalogue = listOf(StubOffer(42, "4600000000042", "Aspirin", 120.0))
        val users = UserEndpoints()
        val cart = CartEndpoints(catalogue = catalogue)
        startApp(
            HandbookEndpoints(emptyList(), listOf("promo" to "Sales of the week")), users, BonusEndpoints(), FirstAidKitEndpoints(),
            OfferEndpoints(catalogue), FavouriteEndpoints(), cart, CheckoutEndpoints(listOf(7 to "Pharmacy"), catalogue),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        )
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use { compose.signIn(users, "+79990001122") }
        val koin = GlobalContext.get()
        runBlocking { koin.get<CartRepository>().postCartItems(listOf(PostCartItemApi(id = 42, amount = 2))) }
        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use { scenario ->
            compose.waitFor("Sales of the week")
            compose.onNode(hasText(text(R.string.tab_cart)) and hasClickAction()).performClick()
            val orderButton = hasText(text(StringRes.cart_make_pickup_order)) or hasText(text(StringRes.cart_make_delivery_order))
            compose.waitIdle { compose.onAllNodes(orderButton).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(orderButton).performClick()
            // The form shows the courier block (its address placeholder) for the cart's deliverable item.
            var group: DeliveryGroupView? = null
            compose.waitIdle { scenario.onActivity { group = it.findViewById(ViewIds.J) }; group?.deliveryView?.innerLayout?.isShown == true }
        }
    }
}
