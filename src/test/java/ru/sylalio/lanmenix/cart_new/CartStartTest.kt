/*
 * Checks two things below the cart screen on a started app with a stub server behind it: the cart
 * snapshot compare done through Loader, and how CartOrderFacade's state follows
 * CartCommonInteractor's recalculations (by reason) and a BlockOrder event. Each test runs through
 * withStartedApp, which waits out startup, points the network config at the stub server and hands
 * the global Koin to the test body. Items reach the server cart through
 * CartRepository.postCartItems, whose amounts add up: posting 1 and then 2 leaves 3.
 */
package ru.sylalio.lanmenix.cart_new

import app.mvi.ScopeRegistry
import android.os.Looper
import androidx.startup.InitializationProvider
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import app.cart.CartRepository
import app.cart.availability.Loader
import app.cart.pricing.CartCommonInteractor
import app.cart.pricing.CartEvent
import app.cart.pricing.CartUpdateReason
import app.cart6.CartOrderFacade
import app.cart8.CheckoutStateDetails
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.core.network.cart.dto.PostCartItemApi
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*

/** From the app's start, below the cart screen: the cart snapshot the sign-in compares, and which blocks a recalculation reprices. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class CartStartTest {

    @After
    fun tearDown() {
        // Clears the key scopes kept under "standalone" before startup is reset, so the next test
        // does not inherit this one's.
        ScopeRegistry.clearKeyScopes("standalone")
        resetStartup()
    }

    private fun withStartedApp(block: suspend (org.koin.core.Koin) -> Unit) = runBlocking {
        // Runs the androidx.startup initializers. The loop below polls StartupManager every 10 ms
        // for at most 6000 × 10 ms = 60 s, and goes on even if startup never finishes.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        // The use block closes the stub server when the test body returns or throws.
        StubServer(
            UserEndpoints(), CartEndpoints(), OfferEndpoints(listOf(StubOffer(42, "4600000000042", "Aspirin", 120.0))),
            RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        ).start().use { server ->
            loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
            block(GlobalContext.get())
        }
    }

    @Test
    fun cartSnapshotMatchesUntilAnAmountChanges() = withStartedApp { koin ->
        // What the sign-in from the cart asks after its sync (Loader: was the cart left as it was?).
        val cart = koin.get<CartRepository>()
        cart.postCartItems(listOf(PostCartItemApi(id = 42, amount = 1)))
        val snapshot = cart.getCartItems()

        // The snapshot was just read, so load answers true. After a second post of 1 the server's
        // amount is 2, and the same snapshot no longer matches.
        assertTrue(koin.get<Loader>().load(snapshot) as Boolean)
        cart.postCartItems(listOf(PostCartItemApi(id = 42, amount = 1)))
        assertFalse(koin.get<Loader>().load(snapshot) as Boolean)
    }

    @Test
    fun cartScreenModelTakesOtherBlocksPricingAndOrderBlocks() = withStartedApp { koin ->
        val cart = koin.get<CartRepository>()
        cart.postCartItems(listOf(PostCartItemApi(id = 42, amount = 1)))
        val model = koin.get<CartOrderFacade>()
        val interactor = koin.get<CartCommonInteractor>()
        // Gives null while the state is not Content. It throws if the cart holds other than
        // exactly one item.
        fun amount() = (model.state.value.data as? CheckoutStateDetails.Content)?.cart?.cartItems?.single()?.cartItem?.quantity
        // Polls up to 300 times; each miss idles the main looper for 10 ms and then sleeps 10 ms.
        // It never fails by itself, so the asserts after it decide the outcome.
        fun settle(done: () -> Boolean) = repeat(300) { if (!done()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); Thread.sleep(10) } }
        settle { amount() == 1 }
        assertEquals(1, amount())

        // A pricing of its own kind (OTHER) is the model's to apply; one from another block (here the promo code's) is taken.
        cart.postCartItems(listOf(PostCartItemApi(id = 42, amount = 2)))
        interactor.recalculate()
        // Waits the full 300 rounds for a 3 that must not come: a recalculation with the default
        // reason leaves the model at 1.
        settle { amount() == 3 }
        assertEquals(1, amount())
        // The promo-code reason lets the model take the server's 1 + 2 = 3.
        interactor.recalculate(reason = CartUpdateReason.PROMOCODE_CHANGE)
        settle { amount() == 3 }
        assertEquals(3, amount())

        interactor.sendEvent(CartEvent.BlockOrder(true))
        // The cast is unchecked, so a state other than Content ends the test with a
        // ClassCastException.
        settle { (model.state.value.data as CheckoutStateDetails.Content).makeOrderButtonEnabled.not() }
        assertFalse((model.state.value.data as CheckoutStateDetails.Content).makeOrderButtonEnabled)
    }
}
