/*
 * Runs the app's real start under LanmeNixApp by attaching androidx.startup's
 * InitializationProvider and waiting for StartupManager to finish. It then loads a
 * NetworkConfigManager aimed at a stub server that lists two offers for category 5. The
 * OfferListingViewModel is resolved from the started Koin graph with its parameters, given a
 * category screen's initial event, and polled until offers appear.
 */
package app.offers.ui

import app.mvi.ScopeRegistry
import android.os.Looper
import androidx.startup.InitializationProvider
import app.catalog.ui.OffersEvent
import lanmenix.offers.analytics.OfferAnalyticsTracker
import offer.list.OfferListCategoryUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.catalogue.offers.models.OfferListScreenArgs
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.LoopbackConfigManager
import stubserver.OfferListEndpoints
import stubserver.StubOffer
import stubserver.StubServer

/** A category's product list from the app's start: its model, as the start's Koin modules bind it, shows the server's offers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class OfferListingStartTest {
    @After
    fun tearDown() {
        // The model's coroutine scope.
        ScopeRegistry.clearKeyScopes("standalone")
        resetStartup()
    }

    @Test
    fun aCategoryListShowsItsOffersFromTheServer() {
        // Creating the provider runs the startup initialisers.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // Waits at most 6000 × 10 ms = 60 s; once the start is finished, the remaining rounds
        // return at once.
        repeat(6000) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val server = StubServer(OfferListEndpoints(mapOf(5 to listOf(StubOffer(1, "4601", "Aspirin", 120.0), StubOffer(2, "4602", "Nurofen", 250.0))))).start()
        // Loaded after the start has finished and before anything below is resolved from Koin.
        loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
        val koin = GlobalContext.get()
        val useCase = OfferListCategoryUseCase(5, "Pain", null, koin.get(), koin.get(), koin.get(), koin.get())
        val analytics = OfferAnalyticsTracker("catalogue", koin.get(), useCase, koin.get(), koin.get())
        // The parameters go in the order the model's definition takes them: the use case, a false
        // flag, analytics, then null.
        val model = koin.get<OfferListingViewModel> { parametersOf(useCase, false, analytics, null) }

        model.handleAction(OffersEvent.PrepareInitialState(OfferListScreenArgs(categoryId = 5, categoryName = "Pain")))
        repeat(200) { if (model.state.value.offers.isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        // The names come in the server's order, and the total is the stub's count of 2.
        assertEquals(listOf("Aspirin", "Nurofen") to 2, model.state.value.offers.map { it.name } to model.state.value.totalCount)
        server.close()
    }
}
