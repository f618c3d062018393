package ru.sylalio.lanmenix.cart_new

import androidx.startup.InitializationProvider
import app.cart.CartRepository
import app.cart.pricing.CartCommonInteractor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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

    @Test
    fun itemsAddedThroughTheCartRepositoryAreInTheCartTabsCart() = runBlocking {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(500) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        StubServer(UserEndpoints(), CartEndpoints(), RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap())).start().use { server ->
            loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
            val koin = GlobalContext.get()
            koin.get<CartRepository>().postCartItems(listOf(PostCartItemApi(id = 42, amount = 2), PostCartItemApi(id = 7, amount = 1)))

            val cart = koin.get<CartCommonInteractor>().recalculate().getOrThrow()

            assertEquals(listOf("42" to 2, "7" to 1), cart.cartItems.map { it.cartItem.offerId to it.cartItem.quantity })
        }
    }
}
