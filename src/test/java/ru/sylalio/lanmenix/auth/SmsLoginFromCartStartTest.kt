/*
 * Drives a guest from the cart's pickup-order button through SMS sign-in against the stub server.
 * It checks that the signed-in user lands on the order form and that the login container is gone
 * from the activity router's stack. The shared helpers startApp, buy, tapTab and signInBySms run
 * the app, and the assertions then read state straight from Koin. tearDown clears process-wide
 * state: the cart's screen models, the two dynamic modules, then startup.
 */
package ru.sylalio.lanmenix.auth

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.pelsara.UserRepository
import app.resources2.StringRes
import cafe.adriel.voyager.core.model.ScreenModelStore
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.application.LanmenixComposeSingleActivity
import ru.sylalio.lanmenix.cart_new.ValvabexScreen
import ru.sylalio.lanmenix.auth.initializer.AuthDynamicModule
import ru.sylalio.lanmenix.checkout.initializer.CheckoutDynamicModule
import ru.sylalio.lanmenix.di.ModuleManager
import ru.sylalio.lanmenix.di.resetStartup
import stubserver.*
import ru.sylalio.lanmenix.di.*

/** The SMS login from the cart: a guest's order button opens the login; phone, consents and the code bring the signed-in user back to the cart's checkout. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class SmsLoginFromCartStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        // Voyager's screen-model store outlives the activity. Disposing it with a ValvabexScreen
        // drops the cart's models, so the next test builds its own.
        ScreenModelStore.onDispose(ValvabexScreen())
        // The login and order-form containers register their modules with the process-wide ModuleManager: the next start registers them again.
        ModuleManager.release(AuthDynamicModule::class.java.simpleName, force = true)
        ModuleManager.release(CheckoutDynamicModule::class.java.simpleName, force = true)
        resetStartup()
    }

    @Test
    fun guestOrdersFromTheCartSignsInBySmsAndComesBackToTheCheckout() {
        val catalogue = listOf(StubOffer(42, "4600000000042", "Aspirin", 120.0))
        val users = UserEndpoints()
        startApp(
            HandbookEndpoints(emptyList(), listOf("promo" to "Sales of the week")), users, BonusEndpoints(), FirstAidKitEndpoints(),
            OfferEndpoints(catalogue), FavouriteEndpoints(), CartEndpoints(catalogue = catalogue),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
            CatalogueEndpoints(listOf(CatalogueNode(5, 0, "Pain relief")), metaOffers = mapOf(5 to catalogue)),
        )
        // Taken once here; the same Koin instance serves the assertions after sign-in.
        val koin = GlobalContext.get()

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use { scenario ->
            compose.buy("Aspirin")
            compose.tapTab(R.string.bottomBarCart)
            compose.waitFor("Aspirin")
            // Matching both the text and a click action picks the button itself rather than
            // another node with the same label.
            compose.onNode(hasText(text(StringRes.cart_make_pickup_order)) and hasClickAction()).performClick()

            compose.signInBySms(users, "+79001234567")

            // Signed in, the user is back on the cart tab with its order form opened over it.
            var form: android.view.View? = null
            // form stays null until the view with id ViewIds.k exists, so the wait keeps polling
            // until that view is found and shown.
            compose.waitIdle {
                scenario.onActivity { form = it.findViewById(app.resources2.ViewIds.k) }
                form?.isShown == true
            }
            assertTrue(koin.get<UserRepository>().isLoggedIn())
            // The activity router's stack, looked up under the same qualifier the app binds it
            // with. No screen keyed AuthorizationContainerScreen means the login was closed, not
            // left underneath the form.
            val stack = koin.get<app.navigation.router.RouterState>(named<router.ActivityRouterKey>()).state.items
            assertTrue(stack.none { it.key == "AuthorizationContainerScreen" })
        }
    }
}
