/*
 * Builds RepoCatalogue from the real start-up modules inside a global Koin context, over a local
 * stub HTTP server and the offer databases, with a fake for each collaborator the calls do not
 * reach. Each test asks once while the server answers, then closes or changes the server and asks
 * again. The second answer therefore shows whether the stored copy or the server served it. Koin
 * is stopped after every test so the next test can start it again.
 */
package ru.sylalio.lanmenix.core.data.catalogue

import aidkit.repo.AidKitDbClient
import android.app.Application
import app.category.CategoryDbClient
import app.config.RemoteConfig
import app.offers.OfferDbClient
import app.meta.MetaRepository
import app.network.catalog.CatalogueNetworkClient
import app.prefs.PreferencesClient
import app.prefs.PreferencesClientImpl
import kotlinx.serialization.json.Json
import app.review.db.BaseOfferListUseCase
import cache.CacheConfig
import cache.CacheManager
import logging.Logger
import org.koin.core.module.Module
import session.OfferRepoRecord
import androidx.test.core.app.ApplicationProvider
import app.network.NetworkConfig
import app.obmedor.JsonConfig
import app.offer2.OfferApiImpl
import app.offer2.OfferNetworkClient
import app.pickuppoints.cache.FastDeliveryRepo
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.data.initializer.MapperStartupModule
import ru.sylalio.lanmenix.core.data.initializer.RepoStartupModule
import ru.sylalio.lanmenix.core.db.offer.initializer.OfferDbClientStartupModule
import ru.sylalio.lanmenix.datastore.initializer.EDataStoreInitializer
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.core.data.catalogue.model.ReviewRepo
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.di.StartupModule
import stubserver.OfferEndpoints
import stubserver.StubEndpoints
import stubserver.StubOffer
import stubserver.StubResponse
import stubserver.StubRoute
import stubserver.StubServer
import java.util.Date

/** RepoCatalogue as RepoStartupModule binds it, over the offer API (stub server) and the offer database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RepoCatalogueImplTest {
    /**
     * Points a Ktor client using kotlinx JSON at the stub server; the client is built once per
     * config and returned on every call, and no headers are added.
     */
    private class StubNetworkConfig(baseUrl: String) : NetworkConfig {
        private val client = HttpClient(OkHttp) {
            install(ContentNegotiation) { json(JsonConfig.createJson()) }
            // Relative request paths resolve against the stub server's base URL.
            defaultRequest { url(baseUrl) }
        }
        override fun headers() = emptyMap<String, String>()
        override fun httpClient() = client
        override fun createOkHttpClient() = OkHttpClient()
    }

    /**
     * Binds T as a single whose one instance is a fake.
     */
    private inline fun <reified T : Any> Module.fakeOf() = single<T> { fake() }

    /**
     * repoCatalogue starts the global Koin context, and a second startKoin while one is running
     * fails, so each test stops it.
     */
    @After
    fun tearDown() = stopKoin()

    /** RepoCatalogue from RepoStartupModule over [server]; [db] are the start-up modules of the databases the test reaches. */
    private fun repoCatalogue(server: StubServer, vararg db: StartupModule, remoteConfig: RemoteConfig = fake()): RepoCatalogue {
        val others = module {
            single<NetworkConfig> { StubNetworkConfig(server.baseUrl) }
            single<OfferNetworkClient> { OfferApiImpl(get()) }
            single<FastDeliveryRepo> { fake { m, _ -> if (m.name == "getTimeSlots") emptyMap<String, String>() else null } }
            single<CoroutineScope> { CoroutineScope(Dispatchers.IO) }
            single<PreferencesClient> { get<Application>().getSharedPreferences("prefs", 0).let { PreferencesClientImpl(it, it, it, Json) } }
            // Collaborators that looking an offer up by id does not reach.
            fakeOf<CatalogueNetworkClient>(); fakeOf<CategoryDbClient>(); fakeOf<AidKitDbClient>()
            if (db.isEmpty()) fakeOf<BaseOfferListUseCase>()
            fakeOf<MetaRepository>(); fakeOf<Logger>()
            // The remote config is the one passed in, a fake by default.
            single { remoteConfig }; fakeOf<CacheManager>(); fakeOf<CacheConfig>(); fakeOf<OfferRepoRecord>()
        }
        val app = ApplicationProvider.getApplicationContext<Application>()
        EDataStoreInitializer().create(app) // the cached data sources' store, as at start
        return startKoin {
            androidContext(app)
            // The local bindings come first, then the offer database, mapper and repository
            // start-up modules, then any extra database modules.
            modules(listOf(others, OfferDbClientStartupModule().module.value, MapperStartupModule().module.value, RepoStartupModule().module.value) + db.map { it.module.value })
        }.koin.get<RepoCatalogue>()
    }

    @Test
    fun aFullOfferComesFromTheServerOnceThenFromTheOfferDatabase() = runBlocking {
        // Serves offer 7 with EAN 4601 and price 120.0.
        val server = StubServer(OfferEndpoints(listOf(StubOffer(7, "4601", "Aspirin", 120.0)))).start()
        val repo = repoCatalogue(server)

        // The first call goes to the server; the answer after the server closes shows the offer
        // was stored.
        assertEquals("Aspirin", repo.getFullOffer(7).getOrThrow().name)
        server.close()
        // The server is gone: the stored, still fresh offer answers.
        assertEquals("4601" to 120.0, repo.getFullOffer(7).getOrThrow().let { it.ean to it.price })
    }

    @Test
    fun reviewsComeFromTheReviewsApiOnceThenFromTheReviewDatabase() = runBlocking {
        val reviews = object : StubEndpoints {
            // Answers only GET requests whose path matches the reviews route for EAN 4601.
            override fun routes() = listOf(StubRoute("GET", Regex("api/v3/reviews/4601")) { _, _ ->
                StubResponse(200, """{"reviews":[{"id":3,"ean":"4601","user":"Ann","rate":5,"text":"Helps"}]}""")
            })
        }
        val server = StubServer(reviews).start()
        // The review database as its start-up module opens it (the class is internal to main).
        val reviewDb = Class.forName("ru.sylalio.lanmenix.core.db.review.initializer.ReviewDbClientStartupModule")
            .getDeclaredConstructor().newInstance() as StartupModule
        // With offline data allowed (the remote config's switch), a fresh stored page answers.
        val repo = repoCatalogue(server, reviewDb, remoteConfig = fake { m, _ -> if (m.name == "getBoolean") true else null })

        // Casts the result to Success, so a failed lookup throws here and fails the test.
        val fromServer = (repo.getReviewsByEan("4601", 0, 1, "date", "desc") as Success<List<ReviewRepo>>).value.single()
        assertEquals("Ann" to "Helps", fromServer.user to fromServer.text)
        server.close()
        // The server is gone: the page stored under the same sort answers.
        assertEquals(3, (repo.getReviewsByEan("4601", 0, 1, "date", "desc") as Success<List<ReviewRepo>>).value.single().reviewId)
    }

    @Test
    fun discountOffersComeFromTheOfferDatabaseWhileFreshAndFromTheServerOnceStale() = runBlocking {
        // The route reads this on every request, because the JSON template is built inside the
        // handler; changing it changes the next server answer.
        var price = 120.0
        // The discount search (POST offers/search): one offer at the current price.
        val search = object : StubEndpoints {
            override fun routes() = listOf(StubRoute("POST", Regex("api/v3/offers/search")) { _, _ ->
                StubResponse(200, """{"count":1,"offers":[{"id":7,"ean":"4601","name":"Aspirin","price":$price,"active":true}]}""")
            })
        }
        val server = StubServer(search).start()
        val repo = repoCatalogue(server)
        // The same string is the key the offer database keeps this search under, as
        // getOffersByFilter and insertOffersByFilter use it below.
        val filter = "raw_filters[CITY_PROPERTY.SPECIALS_TRANSLIT]=istekayushchiy_srok_godnosti"
        suspend fun served() = repo.getOffersByDiscountRawFiltersSuspend(filter, PaginationSortAndFilterParams()).getOrThrow().list.single().price

        assertEquals(120.0, served(), 0.0)
        // The server would now answer 99.0, so a 120.0 reply shows the stored copy was used.
        price = 99.0
        // Stored a moment ago: the stored offer answers.
        assertEquals(120.0, served(), 0.0)
        // Stored six minutes ago: the server answers.
        val offerDb = GlobalContext.get().get<OfferDbClient>()
        // 360_000 ms is six minutes; the answer below is 99.0 only if an entry of that age counts
        // as stale.
        val sixMinutesAgo = Date(System.currentTimeMillis() - 360_000L)
        // Stores the same entries again under the same filter, with only the timestamp moved back.
        offerDb.insertOffersByFilter(offerDb.getOffersByFilter(filter).map { it.copy(offerDbModel = it.offerDbModel.copy(timestamp = sixMinutesAgo)) }, filter)
        assertEquals(99.0, served(), 0.0)
        server.close()
    }
}
