/*
 * Loads the catalogue's top categories through the app's own network client, repositories and
 * database, pointed at a stub server of 25 top nodes and one child node. Two tests take the
 * starter view model straight from a standalone Koin container and poll its state: the first page
 * holds 20 categories, and a later page adds the last 5. If the next page fails, the first 20 are
 * kept. A third test starts global Koin, sets the catalogue root screen in a bare activity and
 * checks that it lists the top categories.
 */
package ru.sylalio.lanmenix.metac.screens.starter

import android.app.Application
import analytics4.AnalyticsManager
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import app.navigation.tab.TabRouter
import catalog.CatalogDestination
import catalog.CatalogScreenFactory
import org.junit.After
import org.junit.Rule
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.metac.initializer.CatalogScreenStartupModule
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.config.RemoteConfig
import app.network.NetworkConfig
import app.network.catalog.CatalogRemoteSource
import app.network.catalog.CatalogueNetworkClient
import app.neon.NeonReporter
import app.obmedor.JsonConfig
import app.offers.OfferDbClient
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.serialization.kotlinx.json.json
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pr.MetaRepos
import ru.sylalio.lanmenix.core.data.catalogue.mapper.MetaCategoryNetworkRepoMapper
import ru.sylalio.lanmenix.core.data.catalogue.mapper.MetaCategoryRepoDbMapper
import ru.sylalio.lanmenix.core.data.catalogue.model.MetaCategoryRepo
import ru.sylalio.lanmenix.core.data.mapper.MapperModule
import ru.sylalio.lanmenix.core.data.mapper.MapperModule.Companion.mapper
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.db.category.initializer.CategoryDbClientStartupModule
import ru.sylalio.lanmenix.core.db.meta.initializer.MetaDbClientStartupModule
import ru.sylalio.lanmenix.core.db.meta.models.MetaCategoryDbModel
import ru.sylalio.lanmenix.core.network.catalog.dto.MetaCategoryApi
import stubserver.CatalogueEndpoints
import stubserver.CatalogueNode
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MetaCategoryStarterLoadTest {

    /**
     * Every call on the fake returns an empty string when the method returns String, and null
     * otherwise, so String-returning calls still yield a value.
     */
    private inline fun <reified T> fake(): T = fake<T> { m, _ -> if (m.returnType == String::class.java) "" else null }

    /**
     * A network config whose Ktor client decodes JSON with the app's own settings and resolves
     * every relative request path against the stub server's base URL.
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

    /** The meta-category mappers under the pairs RepoCatalogueMapperModule registers them with. */
    private val metaMappers = object : MapperModule {
        override val module = module {
            mapper<MetaCategoryRepo, MetaCategoryDbModel, MetaCategoryRepoDbMapper> { MetaCategoryRepoDbMapper() }
            mapper<MetaCategoryRepo, MetaCategoryApi, MetaCategoryNetworkRepoMapper> { MetaCategoryNetworkRepoMapper() }
        }
    }

    /**
     * Polls up to 300 times. It returns as soon as loading has stopped; otherwise it drains the
     * main looper and sleeps 10 ms. After the last try it returns the state even if it is still
     * loading, and a caller's `data!!` then fails the test.
     */
    private fun MetaCategoryStarterViewModel.awaitLoaded(): MetaCategoryStarterViewModel.ScreenState {
        repeat(300) { if (!getItems().value.isLoading) return getItems().value; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        return getItems().value
    }

    /** The app's own repository, client and database, against [stub]. */
    private fun modules(stub: StubServer) = listOf(
        module {
            // The real remote source, so requests go over the loopback to the stub server.
            single<CatalogueNetworkClient> { CatalogRemoteSource(StubNetworkConfig(stub.baseUrl)) }
            single<RemoteConfig> { fake() }
            single<OfferDbClient> { fake() }
            // The strategy is given only the two meta-category mappers.
            single { MapperStrategy(metaMappers) }
            // Gets an object whose constructor has not run.
            single<AnalyticsManager> { allocate() }
            single<NeonReporter> { fake() }
        },
        MetaDbClientStartupModule().module.value,
        CategoryDbClientStartupModule().module.value,
        MetaRepos.module(),
        CatalogScreenStartupModule().module.value,
    )

    /** The starter's view model as the catalogue module binds it. */
    private fun starter(stub: StubServer): MetaCategoryStarterViewModel = koinApplication {
        // Builds a standalone container rather than the global one, so each call gets its own
        // singletons, database clients included.
        androidContext(ApplicationProvider.getApplicationContext<Application>())
        modules(modules(stub))
    }.koin.get()

    /**
     * A getter, so each access builds and starts a new server. Nodes 1..25 have 0 in their second
     * place, while "Kids" has 1 there, and the root test expects "Kids" not to show.
     */
    private val server get() = StubServer(CatalogueEndpoints((1..25).map { CatalogueNode(it, 0, "Category $it") } + CatalogueNode(100, 1, "Kids"))).start()

    @Test
    fun catalogueStartShowsTheServersTopCategoriesPageByPage() = server.use { stub ->
        val viewModel = starter(stub)
        val first = viewModel.awaitLoaded().data!!
        assertEquals((1..20).map { "Category $it" }, first.metaCategories.map { it.name })
        // Of the 25 categories only 20 came, so more remain.
        assertTrue(first.hasMore())

        // Asks for the next page, which brings the remaining 5 (20 + 5 = 25), after which none
        // remain.
        viewModel.onAction(StarterIntent.LoadMore.INSTANCE)
        val all = viewModel.awaitLoaded().data!!
        assertEquals((1..25).map { "Category $it" }, all.metaCategories.map { it.name })
        assertFalse(all.hasMore())
    }

    @Test
    fun aFailedNextPageKeepsTheCategoriesAlreadyShown() {
        // `use` closes the server once the first page has loaded, but the view model outlives it.
        val viewModel = server.use { starter(it).apply { awaitLoaded() } }
        // The server is gone: the next page fails.
        viewModel.onAction(StarterIntent.LoadMore.INSTANCE)
        // Returns once the failed request has ended the loading.
        val state = viewModel.awaitLoaded()
        assertEquals(20, state.data!!.metaCategories.size)
        // More still remain, so a later load can try again.
        assertTrue(state.data!!.hasMore())
    }

    /**
     * An empty rule starts no activity, so each test launches its own.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Stops the global Koin that only the root-screen test starts, so a later `startKoin` does not
     * find one already running.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun theCatalogueTabRootShowsTheServersCategories() = server.use { stub ->
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Global Koin, because the screen factory is taken from GlobalContext.
        startKoin { androidContext(app); modules(modules(stub)) }
        // Registers ComponentActivity with the shadow package manager, so that ActivityScenario
        // can resolve and launch it.
        shadowOf(app.packageManager).addOrUpdateActivity(ActivityInfo().apply { name = ComponentActivity::class.java.name; packageName = app.packageName })
        // Reads the composition local through the static `getCurrentRouter` getter of the file
        // class `TabRouterKt`.
        @Suppress("UNCHECKED_CAST") // the tab container's router local (internal to the navigation package)
        val tabRouter = Class.forName("app.navigation.tab.TabRouterKt").getMethod("getCurrentRouter").invoke(null) as ProvidableCompositionLocal<TabRouter>
        val root = GlobalContext.get().get<CatalogScreenFactory>().create(CatalogDestination.Root())
        ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            // Provides a fake router so the root screen can be composed outside the tab container.
            it.setContent { CompositionLocalProvider(tabRouter provides fake()) { root.Content() } }
        }
        // Waits up to 30 s for the first page to reach the screen.
        compose.waitUntil(30_000) { compose.onAllNodesWithText("Category 1").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Category 2").assertExists()
        compose.onNodeWithText("Kids").assertDoesNotExist()
    }

    /** An instance whose constructor never runs: the analytics manager is not reached by loading. */
    private inline fun <reified T> allocate(): T {
        // The singleton sits in a private static field, so access is opened and the field is read
        // with a null receiver.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        // `allocateInstance` creates an object of T's class without calling any constructor.
        return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, T::class.java) as T
    }
}
