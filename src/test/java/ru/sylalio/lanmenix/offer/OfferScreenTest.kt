package ru.sylalio.lanmenix.offer

import aidkit.repo.AidKitDbClient
import android.app.Application
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.cart.CartRepository
import app.cart.model.CartItem
import app.cart.model.CartState
import app.category.CategoryDbClient
import app.config.RemoteConfig
import app.image.CoilImageLoader
import app.image.ImageLoader2
import app.meta.MetaRepository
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
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json
import logging.Logger
import okhttp3.OkHttpClient
import org.junit.After
import zenvaza.createStack
import app.navigation.router.RouterState
import app.state2.MutableOrderedSet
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
import product.ProductScreenFactory
import productroute.ProductDestination
import ru.sylalio.lanmenix.core.data.initializer.MapperStartupModule
import ru.sylalio.lanmenix.core.data.initializer.RepoStartupModule
import ru.sylalio.lanmenix.core.db.offer.initializer.OfferDbClientStartupModule
import ru.sylalio.lanmenix.core.model.enums.Source
import ru.sylalio.lanmenix.datastore.initializer.EDataStoreInitializer
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.metac.initializer.CatalogScreenStartupModule
import ru.sylalio.lanmenix.offer.initializer.OfferStartupModule
import session.OfferRepoRecord
import stubserver.OfferEndpoints
import stubserver.StubOffer
import stubserver.StubServer

/** A product link opens the card through ProductScreenFactory; the offer comes through RepoCatalogue from the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OfferScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = StubServer(OfferEndpoints(listOf(StubOffer(7, "4601", "Aspirin", 120.0)))).start()
    private lateinit var scenario: ActivityScenario<ComponentActivity>

    private class StubNetworkConfig(baseUrl: String) : NetworkConfig {
        private val client = HttpClient(OkHttp) {
            install(ContentNegotiation) { json(JsonConfig.createJson()) }
            defaultRequest { url(baseUrl) }
        }
        override fun headers() = emptyMap<String, String>()
        override fun httpClient() = client
        override fun createOkHttpClient() = OkHttpClient()
    }

    private inline fun <reified T : Any> Module.fakeOf() = single<T> { fake() }

    @After
    fun tearDown() {
        scenario.close()
        stopKoin()
        // The card's model and its coroutine scope (app.mvi.ScopeRegistry is internal to the main code).
        Class.forName("app.mvi.ScopeRegistry").getField("INSTANCE").get(null)
            .let { it.javaClass.getMethod("clearKeyScopes", String::class.java).invoke(it, "standalone") }
        server.close()
    }

    @Test
    fun aProductLinkOpensTheCardWithTheOfferFromTheServerAndItsBuyButtonPutsItInTheCart() {
        val synced = mutableListOf<CartItem>()
        val others = module {
            single<NetworkConfig> { StubNetworkConfig(server.baseUrl) }
            single<OfferNetworkClient> { OfferApiImpl(get()) }
            single<FastDeliveryRepo> { fake { m, _ -> if (m.name == "getTimeSlots") emptyMap<String, String>() else null } }
            single<CoroutineScope> { CoroutineScope(Dispatchers.IO) }
            single<PreferencesClient> { get<Application>().getSharedPreferences("prefs", 0).let { PreferencesClientImpl(it, it, it, Json) } }
            single<ImageLoader2> { CoilImageLoader(get()) }
            // An empty cart that records what the buy button sends.
            single<CartRepository> {
                fake { m, args ->
                    when (m.name) {
                        "getCartState" -> MutableStateFlow(CartState(emptyList()))
                        "getCartItems" -> emptyList<Any>()
                        "syncItems" -> { @Suppress("UNCHECKED_CAST") synced += args[0] as List<CartItem>; Unit }
                        else -> null
                    }
                }
            }
            // Collaborators that looking an offer up by id does not reach.
            fakeOf<CatalogueNetworkClient>(); fakeOf<CategoryDbClient>(); fakeOf<AidKitDbClient>()
            // No stored reviews: the card asks the network for them.
            single<BaseOfferListUseCase> { fake { m, _ -> if (m.name == "loadReviews") emptyList<Any>() else null } }
            fakeOf<MetaRepository>(); fakeOf<Logger>()
            fakeOf<RemoteConfig>(); fakeOf<CacheManager>(); fakeOf<CacheConfig>(); fakeOf<OfferRepoRecord>()
            fakeOf<app.pelsara.UserRepository>(); fakeOf<vmt.offers.nav.VmtOffersNavigator>()
            val stopped = object : app.coroutine.ApiClientImpl { override val coroutineContext = kotlinx.coroutines.Job().apply { cancel() } }
            single { analytics4.AnalyticsManager(emptySet(), analytics4.ExclusiveLauncher(stopped), fake(), stopped, get(), installreferrer.InstallReferrerClient(app), fake()) }
        }
        EDataStoreInitializer().create(app)
        val factory = startKoin {
            androidContext(app)
            modules(
                others, OfferDbClientStartupModule().module.value, MapperStartupModule().module.value,
                RepoStartupModule().module.value, CatalogScreenStartupModule().module.value, OfferStartupModule().module.value,
            )
        }.koin.get<ProductScreenFactory>()
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply {
            name = ComponentActivity::class.java.name
            packageName = app.packageName
        })

        ActivityScenario.launch(ComponentActivity::class.java).also { scenario = it }.onActivity {
            // The router the card's sheets go on (the app's container provides it).
            val router = RouterState(
                emptyList<navigation.compose.Screen>().createStack(), "root", null, MutableOrderedSet.from(emptySet()),
                emptyList<navigation.compose.Screen>().createStack(), MutableOrderedSet.from(emptySet()),
            )
            it.setContent {
                androidx.compose.runtime.CompositionLocalProvider(routing.LocalRouter provides router) {
                    factory.create(ProductDestination.ById(7, null, Source.EXTERNAL_LINK)).Content()
                }
            }
        }

        compose.waitUntil(60_000) { compose.onAllNodesWithText("Aspirin").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("120\u00A0\u20BD").assertExists()
        compose.onNodeWithText("Add to cart").performClick()
        compose.waitUntil(30_000) { synced.isNotEmpty() }
        assertEquals(listOf(7 to 1), synced.map { it.id to it.amount })
    }
}
