/*
 * Wires CartSubscriptionController and SubscriptionViewModel to a fake repository and to a cart
 * interactor backed by one state flow. It then checks that the toggle starts off with the server's
 * header and turns on when toggled. Toggling also writes the subscription into the cart, and the
 * content is fetched only once.
 */
package app.subscription

import app.cart.pricing.CartCommonInteractor
import app.cart2.CartInitialRepo
import app.config.RemoteConfig
import app.flow4.CartRefreshBus
import app.flow4.ValvabexRepository
import app.subscription.model.SubscriptionContent
import app.subscription.model.SubscriptionInfo
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.sylalio.lanmenix.di.fake
import subscription.ui.SubscriptionAction
import subscription.ui.ToggleState

/** The cart's subscription toggle: content from the cart server, shown off, then switched on in the cart draft. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionViewModelTest {
    @Test
    fun contentShowsOffAndTogglingSwitchesTheCartOn() {
        var contentCalls = 0
        val content = SubscriptionContent("Autopay", listOf(SubscriptionInfo(title = "Save", subtitle = "plain")))
        val repo = fake<ValvabexRepository> { m, _ ->
            when (m.name.substringBefore('-')) { // Result-returning members have mangled names
                "getSubscriptionContent" -> { contentCalls++; content } // a suspend Result answers its value unboxed
                "isSubscriptionAvailable" -> true
                else -> null
            }
        }
        val cart = MutableStateFlow(CartInitialRepo())
        // updateCart applies the given transform to the current cart and stores the result in the
        // same flow getCartState hands out, so the test reads the change from cart.
        val cartInteractor = fake<CartCommonInteractor> { m, a ->
            when (m.name) {
                "getCartState" -> cart
                "updateCart" -> { @Suppress("UNCHECKED_CAST") (a[0] as (CartInitialRepo) -> CartInitialRepo).let { cart.value = it(cart.value) }; Unit }
                else -> null
            }
        }
        // Every Boolean flag of the fake remote config answers true.
        val controller = CartSubscriptionController(repo, fake<RemoteConfig> { m, _ -> m.returnType == Boolean::class.javaPrimitiveType }, cartInteractor, CartRefreshBus())
        val model = SubscriptionViewModel(controller, CachedValvabexSource(repo), cartInteractor)

        // Runs the work posted to the main looper, so the content has arrived before the state is
        // read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        val off = model.state.value as ToggleState.ToggleOff
        assertEquals("Autopay", off.subscriptionInfo.header)
        model.handleAction(SubscriptionAction.ToggleSubscription)
        assertEquals(ToggleState.ToggleOn, model.state.value)
        assertTrue(cart.value.subscription)
        // The controller and the cached source share repo, yet the content is asked for only once.
        assertEquals(1, contentCalls)
    }
}
