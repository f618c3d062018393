package ru.sylalio.lanmenix.cart_new

import androidx.startup.InitializationProvider
import app.cart.CartRepository
import app.cart.availability.Loader
import app.cart.pricing.CartCommonInteractor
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

/** From the app's start: what the app's cart repository puts in the cart is what the cart tab's store recalculates. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class CartStartTest {

    @After
    fun tearDown() {
        resetStartup()
    }

    private fun withStartedApp(block: suspend (org.koin.core.Koin) -> Unit) = runBlocking {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(500) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        StubServer(
            UserEndpoints(), CartEndpoints(), OfferEndpoints(listOf(StubOffer(42, "4600000000042", "Aspirin", 120.0))),
            RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        ).start().use { server ->
            loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
            block(GlobalContext.get())
        }
    }

    @Test
    fun itemsAddedThroughTheCartRepositoryAreInTheCartTabsCart() = withStartedApp { koin ->
        koin.get<CartRepository>().postCartItems(listOf(PostCartItemApi(id = 42, amount = 2), PostCartItemApi(id = 7, amount = 1)))

        val cart = koin.get<CartCommonInteractor>().recalculate().getOrThrow()

        assertEquals(listOf("42" to 2, "7" to 1), cart.cartItems.map { it.cartItem.offerId to it.cartItem.quantity })
    }

    @Test
    fun cartSnapshotMatchesUntilAnAmountChanges() = withStartedApp { koin ->
        // What the sign-in from the cart asks after its sync (Loader: was the cart left as it was?).
        val cart = koin.get<CartRepository>()
        cart.postCartItems(listOf(PostCartItemApi(id = 42, amount = 1)))
        val snapshot = cart.getCartItems()

        assertTrue(koin.get<Loader>().load(snapshot) as Boolean)
        cart.postCartItems(listOf(PostCartItemApi(id = 42, amount = 1)))
        assertFalse(koin.get<Loader>().load(snapshot) as Boolean)
    }
}
