/*
 * Builds the global Koin graph from the real offer database, mapper and repository startup
 * modules. A Ktor client is aimed at a local stub server that serves one handbook offer, and every
 * other dependency is an off/zero fake. The test then wires CartOffersPresenter by hand around a
 * DailyOfferStrategy, the catalogue from that graph, and fakes that answer through a (Method,
 * arguments) handler. It calls setLoading(true) and polls until the offer reaches the presenter's
 * flows. Koin and the server last one test each, and tearDown stops both so the next test can
 * start Koin afresh.
 */
package app.offers.cart

import analytics4.AnalyticsManager
import analytics4.ExclusiveLauncher
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.cart.CartRepository
import app.cart.model.CartState
import app.catalogue2.NotifyWhenAvailableSubscriber
import app.category.CategoryDbClient
import app.config.RemoteConfig
import app.coroutine.ApiClientImpl
import app.meta.MetaRepository
import app.network.NetworkConfig
import app.network.catalog.CatalogueNetworkClient
import app.obmedor.JsonConfig
import app.offer.mapper.OfferItemMapper
import app.offer.mapper.OfferStatusMapper
import app.offer2.OfferApiImpl
import app.offer2.OfferNetworkClient
import app.pickuppoints.cache.FastDeliveryRepo
import app.prefs.PreferencesClient
import app.prefs.PreferencesClientImpl
import app.renrino.DailyOfferStrategy
import app.review.db.BaseOfferListUseCase
import aidkit.repo.AidKitDbClient
import cache.CacheConfig
import cache.CacheManager
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import installreferrer.InstallReferrerClient
import java.lang.reflect.Method
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import logging.Logger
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.initializer.MapperStartupModule
import ru.sylalio.lanmenix.core.data.initializer.RepoStartupModule
import ru.sylalio.lanmenix.core.db.offer.initializer.OfferDbClientStartupModule
import ru.sylalio.lanmenix.datastore.initializer.EDataStoreInitializer
import ru.sylalio.lanmenix.di.fake
import session.OfferRepoRecord
import stubserver.HandbookEndpoints
import stubserver.StubOffer
import stubserver.StubServer

/** The home tab's goods-of-the-day list: its presenter loads the offers of the server's handbook into the list's cards. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CartOffersPresenterTest {
    /**
     * Robolectric's application, used for the data store, Koin's androidContext, the preferences
     * and the InstallReferrerClient.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Started when the test instance is built, and JUnit makes a new instance for each test, so
     * each test gets its own server, which tearDown closes. The assertions expect id 7, ean "4601"
     * and title "Aspirin" from its one offer.
     */
    private val server = StubServer(HandbookEndpoints(listOf(StubOffer(7, "4601", "Aspirin", 120.0)))).start()

    /**
     * Points the app's NetworkConfig at the stub: one Ktor client on the OkHttp engine decodes
     * with the app's JsonConfig and sends every request to the stub's base URL as JSON, with no
     * extra headers.
     */
    private class StubNetworkConfig(baseUrl: String) : NetworkConfig {
        private val client = HttpClient(OkHttp) {
            install(ContentNegotiation) { json(JsonConfig.createJson()) }
            defaultRequest { url(baseUrl); contentType(ContentType.Application.Json) }
        }
        override fun headers() = emptyMap<String, String>()
        override fun httpClient() = client
        override fun createOkHttpClient() = OkHttpClient()
    }

    /** Switches and counters read as off / zero. */
    private val off = { m: Method, _: Array<out Any?> ->
        when (m.returnType) { java.lang.Boolean.TYPE -> false; java.lang.Long.TYPE -> 0L; Integer.TYPE -> 0; else -> null }
    }

    /**
     * Binds T as a singleton fake answered by off: Boolean methods give false, Long 0L, Int 0 and
     * everything else null. The reified type lets the binding be declared as T.
     */
    private inline fun <reified T : Any> Module.fakeOf() = single<T> { fake(off) }

    @After
    fun tearDown() {
        // Without this, startKoin in the next test would fail because a global Koin application
        // would still be running.
        stopKoin()
        server.close()
    }

    @Test
    fun dailyListLoadsTheHandbookOffersIntoItsCards() {
        val others = module {
            single<NetworkConfig> { StubNetworkConfig(server.baseUrl) }
            single<OfferNetworkClient> { OfferApiImpl(get()) }
            single<CoroutineScope> { CoroutineScope(Dispatchers.IO) }
            // The same SharedPreferences (mode 0, private) is passed for all three parameters.
            single<PreferencesClient> { get<Application>().getSharedPreferences("prefs", 0).let { PreferencesClientImpl(it, it, it, JsonConfig.createJson()) } }
            fakeOf<FastDeliveryRepo>(); fakeOf<RemoteConfig>(); fakeOf<CatalogueNetworkClient>(); fakeOf<CategoryDbClient>()
            fakeOf<AidKitDbClient>(); fakeOf<BaseOfferListUseCase>(); fakeOf<MetaRepository>(); fakeOf<Logger>()
            fakeOf<CacheManager>(); fakeOf<CacheConfig>(); fakeOf<OfferRepoRecord>()
        }
        EDataStoreInitializer().create(app)
        val koin = startKoin {
            androidContext(app)
            modules(others, OfferDbClientStartupModule().module.value, MapperStartupModule().module.value, RepoStartupModule().module.value)
        }.koin
        // This one singleton goes to the strategy, the presenter, the item mapper and the notify
        // subscriber.
        val catalogue = koin.get<RepoCatalogue>()
        // An ApiClientImpl whose context is an already cancelled Job, so anything the analytics
        // manager or its launcher starts in it is cancelled before it runs.
        val stopped = object : ApiClientImpl { override val coroutineContext = Job().apply { cancel() } }
        val analytics = AnalyticsManager(emptySet(), ExclusiveLauncher(stopped), fake(), stopped, koin.get(), InstallReferrerClient(app), fake())
        // The cart is empty: its state flow holds an empty CartState and its item list is empty.
        // Any other cart call gets null.
        val cart = fake<CartRepository> { m, _ ->
            when (m.name) { "getCartState" -> MutableStateFlow(CartState(emptyList())); "getCartItems" -> emptyList<Any>(); else -> null }
        }
        val presenter = CartOffersPresenter(
            DailyOfferStrategy(repoCatalogue = catalogue, analytics = analytics, strategyFavoritesLogger = fake(), neonReporter = fake()),
            catalogue, cart, fake(off), fake(off),
            fake { m, _ -> if (m.name == "observeFavourites") flowOf(emptyList<Any>()) else null },
            fake(), OfferItemMapper(catalogue, fake(), koin.get(), koin.get(), OfferStatusMapper),
            NotifyWhenAvailableSubscriber(catalogue), analytics,
        )

        presenter.setLoading(true)
        var waits = 0
        // Loading runs off the main thread, while work posted to Robolectric's paused main looper
        // only runs when the looper is idled, so the test alternates idling with 20 ms sleeps
        // until the list has an entry. waits++ < 250 allows 250 rounds, about 5 s, after which the
        // assertions run anyway.
        while (presenter.errorFlow.value.listState.isEmpty() && waits++ < 250) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

        // The offer reaches both flows: itemsFlow by its ean, and errorFlow's listState by its id
        // and title.
        assertEquals(listOf("4601"), presenter.itemsFlow.value.map { it.ean })
        assertEquals(listOf(7 to "Aspirin"), presenter.errorFlow.value.listState.map { it.id to it.title })
        presenter.dispose()
    }
}
