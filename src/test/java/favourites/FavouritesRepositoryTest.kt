/*
 * Runs FavouritesRepository as the app's own Koin start-up modules wire it, over one
 * shared-preferences file and the favourites database, with the analytics, sync switch, catalogue
 * client and discount rules bound in a local module. Each startApp call builds a separate Koin
 * graph over the same application, so the first test uses repeated starts to show that favourites
 * survive in storage rather than in one repository's memory. The second test points the catalogue
 * client at a stub HTTP server. It checks that a forced refresh merges server-only, shared and
 * local-only favourites on both sides, and that removing a favourite reaches the server.
 */
package favourites

import analytics3.ParamPair
import analytics4.AnalyticsService
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.flow3.DiscountRules
import app.flow3.ScopedJobCache
import app.network.catalog.CatalogueNetworkClient
import app.prefs.PreferencesClient
import app.prefs.PreferencesClientImpl
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.cache.module.CacheStartupModule
import ru.sylalio.lanmenix.core.data.favourite.initializer.RepoFavouriteStartupModule
import ru.sylalio.lanmenix.core.data.initializer.MapperStartupModule
import ru.sylalio.lanmenix.core.db.favourite.module.FavouritesDbStartupModule
import ru.sylalio.lanmenix.core.model.enums.metabase.EventSource
import ru.sylalio.lanmenix.di.fake
import session.OfferRepoRecord
import app.network.NetworkConfig
import app.network.catalog.CatalogRemoteSource
import app.obmedor.JsonConfig
import favouritesdb.FavouritesDbClient
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import io.ktor.serialization.kotlinx.json.json
import okhttp3.OkHttpClient
import ru.sylalio.lanmenix.core.db.favourite.models.FavouriteDbModel
import stubserver.FavouriteEndpoints
import stubserver.StubServer
import java.util.Date
import kotlin.reflect.KClass

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FavouritesRepositoryTest {

    /**
     * One application context for every startApp call in a test, so whatever the modules store
     * under it is seen again by the next start.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    // The app's own favourites modules; with sync off the server is never asked.
    private fun startApp(sync: Boolean = false, server: CatalogueNetworkClient? = null): Koin = koinApplication {
        // Lets the start-up modules resolve the Android context for their database and other
        // platform needs.
        androidContext(app)
        val prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)
        modules(
            module {
                // Analytics that only returns a new Job per event and records nothing, so tracking
                // calls from the repository cannot fail the test.
                single<AnalyticsService> {
                    object : AnalyticsService {
                        override fun trackCategoryEvent(category: String, args: Array<ParamPair>, includeOnlyTrackers: List<KClass<*>>, isImmediate: Boolean) = Job()
                    }
                }
                // The sync flag is fixed when the graph is built; a test that wants sync must pass
                // it to startApp.
                single<OfferRepoRecord> { object : OfferRepoRecord { override val isSyncEnabled = sync } }
                single<CatalogueNetworkClient> {
                    // Without a real client, any call on the fake throws with the called method's
                    // name, which shows exactly which request was attempted.
                    server ?: fake<CatalogueNetworkClient> { m, _ ->
                        error("offline: ${m.name}")
                    }
                }
                single<PreferencesClient> { PreferencesClientImpl(prefs, prefs, prefs, Json) }
                // A factory, so each resolution gets its own ScopedJobCache instead of sharing one
                // across the graph.
                factory<DiscountRules> { ScopedJobCache() }
            },
            FavouritesDbStartupModule().module.value,
            RepoFavouriteStartupModule().module.value,
            MapperStartupModule().module.value,
            CacheStartupModule().module.value,
        )
    }.koin

    @Test
    fun favouriteToggledOnIsPersistedAndToggledOffIsRemoved() = runBlocking {
        // Toggles product 42 on from the catalogue source on a graph that is dropped right away;
        // only what reached storage can be seen below.
        startApp().get<FavouritesRepository>().setFavourite(EventSource.Catalogue, 42, "Aspirin", true)

        // A fresh start reads the favourite back from the database
        val reopened = startApp().get<FavouritesRepository>()
        assertTrue(reopened.isFavourite(42))
        assertEquals(listOf(42), reopened.getFavouriteIds())
        // single() fails unless the refresh returns exactly one favourite, and its stored name
        // must be the one given when it was toggled on.
        assertEquals("Aspirin", reopened.refreshFavourites(force = true).single().name)

        reopened.setFavourite(EventSource.Catalogue, 42, "Aspirin", false)
        assertFalse(reopened.isFavourite(42))
        // A third, independent start finds no ids, so toggling off removed the row from storage
        // and not just from the reopened repository's view.
        assertTrue(startApp().get<FavouritesRepository>().getFavouriteIds().isEmpty())
    }

    /**
     * NetworkConfig for the stub server: a Ktor client over OkHttp that decodes JSON with the
     * app's JsonConfig, sends no extra headers and resolves relative request paths against the
     * stub's base URL.
     */
    private class StubNetworkConfig(baseUrl: String) : NetworkConfig {
        private val client = HttpClient(OkHttp) {
            install(ContentNegotiation) { json(JsonConfig.createJson()) }
            defaultRequest { url(baseUrl); header("Content-Type", "application/json") }
        }
        override fun headers() = emptyMap<String, String>()
        override fun httpClient() = client
        override fun createOkHttpClient() = OkHttpClient()
    }

    @Test
    fun withSyncTheServerIsToldAndRefreshMergesBothSides() = runBlocking {
        // use closes the started stub when the block ends, including when an assertion throws.
        StubServer(FavouriteEndpoints()).start().use { stub ->
            val server = CatalogRemoteSource(StubNetworkConfig(stub.baseUrl))
            // The same CatalogRemoteSource is handed to Koin and kept here, so the test's direct
            // calls and the repository's calls hit one server state.
            val koin = startApp(sync = true, server = server)
            val favourites = koin.get<FavouritesRepository>()

            favourites.setFavourite(EventSource.Catalogue, 42, "Aspirin", true)
            // Writing 7 straight to the server bypasses the repository and the local database, so
            // only a refresh can learn of it.
            server.updateFavourite(7).getOrThrow() // added on another device
            // A favourite stored only on this device is uploaded by the refresh
            koin.get<FavouritesDbClient>().upsert(FavouriteDbModel(55, "Bandage", true, Date()))

            // The expected set is the union of 42 (set through the repository), 7 (server only)
            // and 55 (local row only); comparing sets ignores order and duplicates.
            assertEquals(setOf(7, 42, 55), favourites.refreshFavourites(force = true).map { it.id }.toSet())
            // The server now holds 55 as well, which it can only have received from the refresh.
            assertEquals(setOf(7, 42, 55), server.getFavourites().getOrThrow().map { it.id }.toSet())

            // The server confirms the delete, so the local row goes too
            favourites.setFavourite(EventSource.Catalogue, 42, "Aspirin", false)
            // The local state drops 42 once the server has confirmed the delete, and the server
            // keeps only 7 and 55.
            assertFalse(favourites.isFavourite(42))
            assertEquals(setOf(7, 55), server.getFavourites().getOrThrow().map { it.id }.toSet())
        }
    }
}
