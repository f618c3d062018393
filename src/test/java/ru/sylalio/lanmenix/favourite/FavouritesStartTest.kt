package ru.sylalio.lanmenix.favourite

import android.os.Looper
import java.time.Duration
import androidx.startup.InitializationProvider
import app.favourites.FavouriteListState
import favourite.screen.FavouritesViewModel
import favourites.FavouritesRepository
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.application.LanmeNixApp
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource
import ru.sylalio.lanmenix.di.StartupManager
import ru.sylalio.lanmenix.di.resetStartup
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import stubserver.*

/** The favourites tab's model as the app's start binds it lists the products saved through the app's favourites repository. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LanmeNixApp::class)
class FavouritesStartTest {

    @After
    fun tearDown() {
        // The model's coroutine scope (app.mvi.ScopeRegistry is internal to the main code).
        Class.forName("app.mvi.ScopeRegistry").getField("INSTANCE").get(null)
            .let { it.javaClass.getMethod("clearKeyScopes", String::class.java).invoke(it, "standalone") }
        resetStartup()
    }

    @Test
    fun savedFavouritesAreListedWithTheirOffers() = runBlocking {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        repeat(500) { if (!StartupManager.isFinished()) Thread.sleep(10) }
        val catalogue = listOf(StubOffer(42, "4600000000042", "Aspirin", 120.0), StubOffer(7, "4600000000007", "Vitamin C", 80.0))
        StubServer(
            UserEndpoints(), OfferEndpoints(catalogue), FavouriteEndpoints(), CartEndpoints(), RecommendationEndpoints(),
            RegionEndpoints(listOf(1 to "Moscow")), FeatureEndpoints(emptyMap()),
        ).start().use { server ->
            loadKoinModules(module { single<NetworkConfigManager> { LoopbackConfigManager(server) } })
            val koin = GlobalContext.get()
            koin.get<FavouritesRepository>().setFavourite(EventSource.Catalogue, 42, "Aspirin", true)

            val model = koin.get<FavouritesViewModel>().apply { init() }
            var tries = 0
            while ((model.state.value.listState as? FavouriteListState.FavouriteListData)?.offers.isNullOrEmpty() && tries++ < 500) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(10)
            }
            val list = model.state.value.listState
            assertEquals(listOf("Aspirin"), (list as FavouriteListState.FavouriteListData).offers.map { it.name })
        }
    }
}
