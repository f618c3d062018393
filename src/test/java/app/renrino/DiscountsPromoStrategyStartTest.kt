/*
 * Runs the app's real start, then rebinds NetworkConfigManager in the global Koin context to a
 * config aimed at a stub server. The server serves a titled list of two special offers.
 * PromoViewModel is then taken from Koin and polled until its specials list fills, with the main
 * looper idled between checks. tearDown clears the "standalone" scopes and then resets the start
 * after each test.
 */
package app.renrino

import app.mvi.ScopeRegistry
import android.os.Looper
import androidx.startup.InitializationProvider
import discounts.compose.PromoViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.LoopbackConfigManager
import stubserver.OfferListEndpoints
import stubserver.StubOffer
import stubserver.StubServer

/** The profile's discounts page (PromoViewModel as the start binds it) fills its specials block with the user's special offers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class DiscountsPromoStrategyStartTest {
    @After
    fun tearDown() {
        ScopeRegistry.clearKeyScopes("standalone")
        resetStartup()
    }

    @Test
    fun theDiscountsBlockShowsTheUsersSpecialOffers() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // Waits up to 6000 × 10 ms = 60 s for the start to finish. If it never does, the loop just
        // runs out.
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val special = "Popular now" to listOf(StubOffer(1, "4601", "Aspirin", 120.0), StubOffer(2, "4602", "Nurofen", 250.0))
        StubServer(OfferListEndpoints(specialOffers = special)).start().use { server ->
            loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
            val model = GlobalContext.get().get<PromoViewModel>()
            // Polls up to 300 times, 10 ms apart, about 3 s in all. If the list is still empty,
            // the assert below fails.
            repeat(300) { if (model.state.value.specials.listState.listState.isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
            val specials = model.state.value.specials
            // Only titles are compared. The block title must be "Popular now" and the items must
            // carry the two offer names in server order.
            assertEquals("Popular now" to listOf("Aspirin", "Nurofen"), specials.title to specials.listState.listState.map { it.title })
        }
    }
}
