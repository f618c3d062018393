/*
 * Drives the cart's autopayment subscription through the UI of a real activity on a stub server:
 * the home screen, a buy, the cart tab, the subscription block's info sheet and its switch. The
 * remote flag is set only after the home screen shows and before the cart opens. Compose waits
 * (waitFor, waitIdle) pace each step, and the last wait reads CartCommonInteractor's cart state to
 * see that the switch reached it. tearDown drops the process-wide screen model and key scopes so
 * that a later start does not reuse them.
 */
package ru.sylalio.lanmenix.cart_new

import app.mvi.ScopeRegistry
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.di.tapTab
import ru.sylalio.lanmenix.di.buy
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import app.cart.pricing.CartCommonInteractor
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.resources2.StringRes
import cafe.adriel.voyager.core.model.ScreenModelStore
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
import ru.sylalio.lanmenix.di.text
import ru.sylalio.lanmenix.di.waitFor
import ru.sylalio.lanmenix.di.waitIdle
import stubserver.*

/** The cart's autopayment subscription from the app's start: the block on the cart's total tab, its info sheet and its switch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class CartSubscriptionStartTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        ScopeRegistry.clearKeyScopes("standalone")
        // Voyager keeps ValvabexScreen's screen model for the whole process; disposing it here
        // keeps the next start from picking up this test's model.
        ScreenModelStore.onDispose(ValvabexScreen())
        resetStartup()
    }

    // Takes the first clickable node whose text equals the given text and fires its click action
    // directly, with no touch gesture at its position.
    private fun tap(text: String) = compose.onAllNodes(hasText(text) and hasClickAction())[0].performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun theCartsTotalTabShowsTheSubscriptionItsInfoSheetAndSwitchesItOn() {
        // One offer is shared by the offer, cart and catalogue endpoints, so the card, the cart
        // and category 5 all show the same Aspirin at 120.
        val catalogue = listOf(StubOffer(42, "4600000000042", "Aspirin", 120.0))
        startApp(
            HandbookEndpoints(emptyList(), listOf("promo" to "Sales of the week")), UserEndpoints(), BonusEndpoints(), FirstAidKitEndpoints(),
            CheckoutEndpoints(), OfferEndpoints(catalogue), FavouriteEndpoints(), CartEndpoints(catalogue = catalogue),
            RecommendationEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
            CatalogueEndpoints(listOf(CatalogueNode(5, 0, "Pain relief")), metaOffers = mapOf(5 to catalogue)),
            CartSubscriptionEndpoints("Medicines every month", listOf("Delivered on your day" to "No need to order again")),
        )
        // Read after startApp, once the app's Koin exists.
        val koin = GlobalContext.get()

        ActivityScenario.launch(LanmenixComposeSingleActivity::class.java).use {
            // The promo handbook title shows once the home screen has loaded.
            compose.waitFor("Sales of the week")
            // The flag that shows the cart's subscription, switched on the way a test build does.
            koin.get<RemoteConfig>().run { setTestModeEnabled(true); setTestFeatureToggle(RemoteConfigKey.RC_IS_SUBSCRIPTION_ENABLED.key, "true") }
            compose.buy("Aspirin")
            compose.tapTab(R.string.bottomBarCart)
            compose.waitFor("Aspirin")
            // The block stands on the cart's total tab, down the list.
            compose.waitIdle {
                // The block may not be composed yet. A failed scroll counts as "not yet", and
                // waitIdle tries again.
                runCatching { compose.onAllNodes(hasScrollToIndexAction())[0].performScrollToNode(hasText(text(StringRes.go_to_membership))) }.isSuccess
            }
            // The link opens the sheet with the server's description.
            tap(text(StringRes.go_to_membership))
            // The sheet's title and its benefit's title both come from CartSubscriptionEndpoints.
            compose.waitFor("Medicines every month")
            compose.waitFor("Delivered on your day")
            // The sheet's button closes it; the block's switch then turns the cart's subscription on.
            tap(text(StringRes.actionButtonText))
            // The sheet counts as closed once no node shows its title.
            compose.waitIdle { compose.onAllNodes(hasText("Medicines every month")).fetchSemanticsNodes().isEmpty() }
            // The switch is found by its test tag and clicked through its action, as tap does.
            compose.onNode(hasTestTag("com.example.app:id/reviewPrivacyToggle") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
            // Waits until the click has reached the interactor's cart state before the hint is
            // looked for.
            compose.waitIdle { koin.get<CartCommonInteractor>().cartState.value.subscription }
            compose.waitFor(text(StringRes.subscription_enabled_hint))
        }
    }
}
