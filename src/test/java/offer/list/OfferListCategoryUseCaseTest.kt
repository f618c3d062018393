/*
 * Builds the real RepoCatalogue through Koin from OfferDbClientStartupModule, MapperStartupModule
 * and RepoStartupModule, giving them a hand-made module with a NetworkConfig pointed at a local
 * StubServer and proxy fakes for the other dependencies. OfferListCategoryUseCase then pages
 * category 5, for which the server holds three offers, in pages of two: two offers, then one. The
 * Koin context is global, so tearDown stops it after each test.
 */
package offer.list

import aidkit.repo.AidKitDbClient
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.category.CategoryDbClient
import app.config.RemoteConfig
import app.meta.MetaRepository
import app.network.NetworkConfig
import app.network.catalog.CatalogueNetworkClient
import app.obmedor.JsonConfig
import app.offer2.OfferApiImpl
import app.offer2.OfferNetworkClient
import app.pelsara.UserRepository
import app.pickuppoints.cache.FastDeliveryRepo
import app.prefs.PreferencesClient
import app.prefs.PreferencesClientImpl
import app.review.db.BaseOfferListUseCase
import cache.CacheConfig
import cache.CacheManager
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import logging.Logger
import neon.NeonClient
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.initializer.MapperStartupModule
import ru.sylalio.lanmenix.core.data.initializer.RepoStartupModule
import ru.sylalio.lanmenix.core.db.offer.initializer.OfferDbClientStartupModule
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.datastore.initializer.EDataStoreInitializer
import ru.sylalio.lanmenix.di.fake
import session.OfferRepoRecord
import stubserver.OfferListEndpoints
import stubserver.StubOffer
import stubserver.StubServer

/** A category's product list: its offers page by page through RepoCatalogue (as RepoStartupModule binds it) from the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OfferListCategoryUseCaseTest {
    private class StubNetworkConfig(baseUrl: String) : NetworkConfig {
        private val client = HttpClient(OkHttp) {
            // Decoding uses JsonConfig.createJson rather than default Json settings.
            install(ContentNegotiation) { json(JsonConfig.createJson()) }
            defaultRequest { url(baseUrl) }
        }
        override fun headers() = mapOf("Content-Type" to "application/json") // as the app's client factory sends
        override fun httpClient() = client
        override fun createOkHttpClient() = OkHttpClient()
    }

    /**
     * Binds T as a Koin single to a proxy fake with default answers; reified keeps T's class for
     * fake().
     */
    private inline fun <reified T : Any> Module.fakeOf() = single<T> { fake() }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aCategoryListLoadsItsOffersPageByPage() = runBlocking {
        val offers = listOf(StubOffer(1, "4601", "Aspirin", 120.0), StubOffer(2, "4602", "Nurofen", 250.0), StubOffer(3, "4603", "Citramon", 40.0))
        // The offers are keyed by category id 5, the id the use case is given.
        val server = StubServer(OfferListEndpoints(mapOf(5 to offers))).start()
        val remoteConfig = fake<RemoteConfig> { m, _ -> if (m.name == "getString") "" else null }
        val others = module {
            single<NetworkConfig> { StubNetworkConfig(server.baseUrl) }
            single<OfferNetworkClient> { OfferApiImpl(get()) }
            // getTimeSlots answers an empty map; every other call gets null.
            single<FastDeliveryRepo> { fake { m, _ -> if (m.name == "getTimeSlots") emptyMap<String, String>() else null } }
            single<CoroutineScope> { CoroutineScope(Dispatchers.IO) }
            // PreferencesClientImpl gets the same SharedPreferences for all three of its store
            // parameters.
            single<PreferencesClient> { get<Application>().getSharedPreferences("prefs", 0).let { PreferencesClientImpl(it, it, it, Json) } }
            // The same remoteConfig instance is handed to the use case, so both see identical
            // answers.
            single { remoteConfig }
            fakeOf<CatalogueNetworkClient>(); fakeOf<CategoryDbClient>(); fakeOf<AidKitDbClient>()
            fakeOf<BaseOfferListUseCase>(); fakeOf<MetaRepository>(); fakeOf<Logger>()
            fakeOf<CacheManager>(); fakeOf<CacheConfig>(); fakeOf<OfferRepoRecord>()
        }
        val app = ApplicationProvider.getApplicationContext<Application>()
        EDataStoreInitializer().create(app)
        val repo = startKoin {
            androidContext(app)
            modules(others, OfferDbClientStartupModule().module.value, MapperStartupModule().module.value, RepoStartupModule().module.value)
        }.koin.get<RepoCatalogue>()
        val user = fake<UserRepository> { m, _ -> if (m.name == "uid") "u1" else null }
        val useCase = OfferListCategoryUseCase(5, "Pain", null, remoteConfig, user, NeonClient(), repo)

        // Offset 0 with limit 2 yields the first two offers; paginationData is 3 to 0, the 3
        // matching the three stored offers.
        val first = useCase.loadOffers(PaginationSortAndFilterParams(offset = 0, limit = 2)).getOrThrow()
        assertEquals(listOf("Aspirin", "Nurofen") to (3 to 0), first.list.map { it.name } to first.paginationData)
        // Offset 2 leaves one of the three offers, so a limit of 2 returns only Citramon.
        val next = useCase.loadOffers(PaginationSortAndFilterParams(offset = 2, limit = 2)).getOrThrow()
        assertEquals(listOf("Citramon"), next.list.map { it.name })
        server.close()
    }
}
