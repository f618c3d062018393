/*
 * Drives SearchNavigator end to end against a local stub server holding two offers: Aspirin (id 7)
 * and Bandage (id 9). Koin starts with the app's real startup modules plus a module of stubs and
 * fakes. The navigator pushes the search screen into a fake TabRouter that records every push, and
 * that screen is composed in a bare ComponentActivity under the router's composition local. Typing
 * "asp" must show Aspirin but not Bandage, and clicking Aspirin must push a second screen, an
 * OfferScreen for offer 7. The teardown undoes the setup in order: it closes the activity, stops
 * Koin, clears the "standalone" key scopes and closes the server.
 */
package ru.sylalio.lanmenix.catalogue.search

import app.mvi.ScopeRegistry
import aidkit.repo.AidKitDbClient
import analytics4.AnalyticsManager
import analytics4.ExclusiveLauncher
import android.app.Application
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.cart.CartRepository
import app.category.CategoryDbClient
import app.config.RemoteConfig
import app.coroutine.ApiClientImpl
import app.flow3.DiscountRules
import app.flow3.ScopedJobCache
import app.meta.MetaRepository
import app.navigation.tab.TabRouter
import app.network.NetworkConfig
import app.network.catalog.CatalogueNetworkClient
import app.obmedor.JsonConfig
import app.offer2.OfferApiImpl
import app.offer2.OfferNetworkClient
import app.pickuppoints.cache.FastDeliveryRepo
import app.prefs.PreferencesClient
import app.prefs.PreferencesClientImpl
import app.review.db.BaseOfferListUseCase
import cache.CacheConfig
import cache.CacheManager
import installreferrer.InstallReferrerClient
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.serialization.json.Json
import logging.Logger
import navigation.compose.Screen
import neon.EventDataHolder
import app.neon.NeonReporter
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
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
import ru.sylalio.lanmenix.core.common.model.enums.SortType
import ru.sylalio.lanmenix.core.data.initializer.MapperStartupModule
import ru.sylalio.lanmenix.core.data.initializer.RepoStartupModule
import ru.sylalio.lanmenix.core.db.offer.initializer.OfferDbClientStartupModule
import ru.sylalio.lanmenix.datastore.initializer.EDataStoreInitializer
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.metac.initializer.CatalogScreenStartupModule
import ru.sylalio.lanmenix.offer.OfferScreen
import search.SearchDestination
import search.SearchNavigator
import session.OfferRepoRecord
import stubserver.SearchEndpoints
import stubserver.StubOffer
import stubserver.StubServer

/** SearchNavigator opens the search; a typed query shows the server's matching offers, and one opens its card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchScreenTest {
    /**
     * The empty rule launches no activity of its own, so the test launches a ComponentActivity
     * itself and sets the content there.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The server is started when the test instance is built, before any test runs, and only
     * tearDown closes it.
     */
    private val server = StubServer(SearchEndpoints(listOf(StubOffer(7, "4601", "Aspirin", 120.0), StubOffer(9, "4602", "Bandage", 50.0)))).start()
    /**
     * This is set only inside the test, when ActivityScenario.launch runs, and tearDown reads it.
     */
    private lateinit var scenario: ActivityScenario<ComponentActivity>

    /**
     * Points the app's network layer at the stub server: defaultRequest resolves every relative
     * request against baseUrl, ContentNegotiation decodes JSON with the app's Json, and no extra
     * headers are sent.
     */
    private class StubNetworkConfig(baseUrl: String) : NetworkConfig {
        private val client = HttpClient(OkHttp) {
            install(ContentNegotiation) { json(JsonConfig.createJson()) }
            defaultRequest { url(baseUrl) }
        }
        override fun headers() = emptyMap<String, String>()
        override fun httpClient() = client
        override fun createOkHttpClient() = OkHttpClient()
    }

    /**
     * T is reified so that single<T> registers the fake under T's own type; each fake is created
     * once per Koin start.
     */
    private inline fun <reified T : Any> Module.fakeOf() = single<T> { fake() }

    @After
    fun tearDown() {
        scenario.close()
        stopKoin()
        // The search's model and its coroutine scope.
        ScopeRegistry.clearKeyScopes("standalone")
        server.close()
    }

    @Test
    fun aTypedQueryShowsTheMatchingOffersAndAnOfferOpensItsCard() {
        val prefs = app.getSharedPreferences("prefs", 0)
        // The Job is cancelled before use, so any coroutine that the analytics code starts in this
        // context is cancelled at once and never reaches the network.
        val stopped = object : ApiClientImpl { override val coroutineContext = Job().apply { cancel() } }
        val others = module {
            single<NetworkConfig> { StubNetworkConfig(server.baseUrl) }
            single<OfferNetworkClient> { OfferApiImpl(get()) }
            // This handler answers getTimeSlots with an empty map and every other call with null.
            single<FastDeliveryRepo> { fake { m, _ -> if (m.name == "getTimeSlots") emptyMap<String, String>() else null } }
            single<CoroutineScope> { CoroutineScope(Dispatchers.IO) }
            single<PreferencesClient> { PreferencesClientImpl(prefs, prefs, prefs, Json) }
            single<CartRepository> { fake { m, _ -> if (m.name == "getCartItems") emptyList<Any>() else null } }
            // The launcher and the client both use the stopped context, and get() resolves the
            // fifth argument from these same modules.
            single { AnalyticsManager(emptySet(), ExclusiveLauncher(stopped), fake(), stopped, get(), InstallReferrerClient(app), fake()) }
            // This is a factory, so every get() builds a new ScopedJobCache instead of sharing
            // one.
            factory<DiscountRules> { ScopedJobCache() }
            fakeOf<NeonReporter>(); fakeOf<EventDataHolder>()
            // Collaborators that the suggestions do not reach.
            fakeOf<CatalogueNetworkClient>(); fakeOf<CategoryDbClient>(); fakeOf<AidKitDbClient>()
            fakeOf<BaseOfferListUseCase>(); fakeOf<MetaRepository>(); fakeOf<Logger>()
            fakeOf<RemoteConfig>(); fakeOf<CacheManager>(); fakeOf<CacheConfig>(); fakeOf<OfferRepoRecord>()
        }
        EDataStoreInitializer().create(app)
        // Starting Koin with every module at once lets the startup modules' definitions resolve
        // the fakes above; SearchNavigator is then taken from this Koin instance.
        val navigator = startKoin {
            androidContext(app)
            modules(
                others, OfferDbClientStartupModule().module.value, MapperStartupModule().module.value,
                RepoStartupModule().module.value, CatalogScreenStartupModule().module.value,
                ru.sylalio.lanmenix.offer.initializer.OfferStartupModule().module.value,
            )
        }.koin.get<SearchNavigator>()
        val pushed = mutableListOf<Screen>()
        // Every method answers Unit, and only push records its argument, so pushed holds the
        // navigation in order.
        val tabRouter = fake<TabRouter> { m, args -> if (m.name == "push") pushed += args[0] as Screen; Unit }
        navigator.open(tabRouter, SearchDestination.Query("", SortType.NO_SORT))
        // Registers ComponentActivity in Robolectric's package manager so that
        // ActivityScenario.launch can resolve it.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })
        @Suppress("UNCHECKED_CAST") // the tab container's router local (internal to the navigation package)
        val currentRouter = Class.forName("app.navigation.tab.TabRouterKt").getMethod("getCurrentRouter").invoke(null) as ProvidableCompositionLocal<TabRouter>

        ActivityScenario.launch(ComponentActivity::class.java).also { scenario = it }.onActivity {
            // Providing the fake router as the current router makes the search screen's own pushes
            // land in pushed.
            it.setContent { CompositionLocalProvider(currentRouter provides tabRouter) { pushed.single().Content() } }
        }
        // onNode requires exactly one node with a set-text action, which here is the search field.
        compose.onNode(hasSetTextAction()).performTextInput("asp")

        // The offers arrive over HTTP from the stub server, so the test polls for up to 60 seconds
        // before it asserts.
        compose.waitUntil(60_000) { compose.onAllNodesWithText("Aspirin").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Bandage").assertDoesNotExist()
        compose.onNodeWithText("Aspirin").performClick()
        // The click should push the offer card as a second screen, so pushed[1] is the OfferScreen
        // whose offerId must be Aspirin's 7.
        compose.waitUntil(30_000) { pushed.size == 2 }
        assertEquals(7, (pushed[1] as OfferScreen).offerId)
    }
}
