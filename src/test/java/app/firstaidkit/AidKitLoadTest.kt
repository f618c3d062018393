/*
 * Runs the first-aid-kit data stack against a local stub server. The app's own network start-up
 * modules build the API, a repository over real shared preferences keeps what it loads, and the
 * aid-kit and purchase-plan view models read through it. The first test seeds types and an item
 * over the API, then checks the kit grouping, its stored copy, an item update and an unreachable
 * server. The second adds purchase-plan products and checks their buy dates, the kit screen's
 * loading flags and the empty fallback. View-model results arrive on the main looper, so each read
 * idles Robolectric's looper in a bounded poll.
 */
package app.firstaidkit

import android.content.Context
import android.os.Looper
import app.pelsara.UserRepository
import app.prinetia.PrinetiaProduct
import app.network.NetworkConfig
import app.obmedor.JsonConfig
import app.prefs.PreferencesClientImpl
import firstaidkit.api.FirstAidKitApi
import interactor.MedchestInteractorImpl
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.network.alvidex.initializer.AlviDexNetworkStartupModule
import ru.sylalio.lanmenix.core.network.firstaidkit.dto.PrinetiaItemRequest
import ru.sylalio.lanmenix.core.network.firstaidkit.initializer.FirstAidKitNetworkStartupModule
import ru.sylalio.lanmenix.di.fake
import ru.sylalio.lanmenix.tellera.presentation.viewmodel.AlviDexViewModel
import ru.sylalio.lanmenix.tellera.presentation.viewmodel.TelleraMainViewModel
import stubserver.FirstAidKitEndpoints
import stubserver.StubServer
import uimodels.ProfileState

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AidKitLoadTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * One preferences client is shared by every repository and interactor a test builds, so what
     * one stores the next can read.
     */
    private val prefs = PreferencesClientImpl(
        context.getSharedPreferences("global", 0), context.getSharedPreferences("user", 0),
        context.getSharedPreferences("raw", 0), JsonConfig.createJson(),
    )

    /** The app's network start-up modules, with the client pointed at [baseUrl]. */
    private fun koin(baseUrl: String): Koin = koinApplication {
        // A network config whose single Ktor client sends JSON to baseUrl; it is registered in
        // Koin for the start-up modules to resolve.
        val config = object : NetworkConfig {
            private val client = HttpClient(OkHttp) {
                install(ContentNegotiation) { json(JsonConfig.createJson()) }
                defaultRequest { url(baseUrl); contentType(ContentType.Application.Json) }
            }
            override fun headers() = emptyMap<String, String>()
            override fun httpClient() = client
            override fun createOkHttpClient() = OkHttpClient()
        }
        // Each call builds its own Koin application rather than a global one, so an instance
        // pointed at another address can exist beside the first.
        modules(module { single<NetworkConfig> { config } },
            FirstAidKitNetworkStartupModule().module.value, AlviDexNetworkStartupModule().module.value)
    }.koin

    /**
     * Both API arguments are resolved from the given Koin, so the repository talks to whichever
     * address that instance points at.
     */
    private fun repository(koin: Koin) = FirstAidKitRepository(koin.get(), koin.get(), prefs, MapperStrategy())

    @Test
    fun kitGroupsAreFilledFromTheServerAndKeptOnTheDevice() = runBlocking {
        StubServer(FirstAidKitEndpoints()).start().use { server ->
            val koin = koin(server.baseUrl)
            val api = koin.get<FirstAidKitApi>()
            api.addType("Pain").getOrThrow()
            api.addType("Cold").getOrThrow()
            // The server assigns type ids, so the id of the Pain type is read back before the item
            // can name it.
            val pain = api.getTypes().getOrThrow().data.first { it.name == "Pain" }.typeid!!
            api.addItem(PrinetiaItemRequest(listOf(pain), "Aspirin", 77, 0, 3, LocalDate.of(2027, 1, 31), null, null)).getOrThrow()

            // The aid kit screen's model refreshes the kit through the interactor and the repository.
            val interactor = MedchestInteractorImpl(repository(koin), prefs, api)
            val user = fake<UserRepository>()
            val viewModel = TelleraMainViewModel(interactor, repository(koin), user)
            viewModel.refreshPrinetia().join()
            // Polls up to 100 rounds, idling the main looper and sleeping 10 ms whenever the
            // products are still null.
            repeat(100) { if (viewModel.products.value == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
            val kit = viewModel.products.value!!
            // Groups keep server order and an empty type still appears: Pain holds Aspirin and
            // Cold holds nothing.
            assertEquals(listOf("Pain" to listOf("Aspirin"), "Cold" to emptyList<String>()),
                kit.map { group -> group.name to group.products.map { it.productName } })
            // The kit the interactor returns must equal the one the screen shows.
            assertEquals(kit, interactor.getPrinetia())

            // An archived item leaves the kit; a server that can't be reached gives a failure, not an empty kit.
            assertTrue(interactor.updateItem(kit[0].products[0].productId).isSuccess)
            assertEquals(emptyList<Any>(), (interactor.fetchPrinetia() as Success).value.flatMap { it.products })
            // A second Koin points at a local address with no stub behind it, so the fetch must
            // return Failure rather than an empty kit.
            assertTrue(koin("http://127.0.0.1:9/").let { MedchestInteractorImpl(repository(it), prefs, it.get()) }.fetchPrinetia() is Failure)
        }
    }

    /**
     * Up to 200 rounds of idling the main looper and sleeping 10 ms while done is false; it never
     * fails by itself, so the assertion after it reports a timeout.
     */
    private fun idleUntil(done: () -> Boolean) = repeat(200) { if (!done()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }

    @Test
    fun kitProductsArePlannedForPurchase() {
        StubServer(FirstAidKitEndpoints()).start().use { server ->
            // The purchase-plan screen's model plans a kit product for its expiry day, one without an expiry for today.
            val viewModel = AlviDexViewModel(repository(koin(server.baseUrl)))
            // Builds a kit product whose id also serves as its catalogue id; only the name and the
            // expiry differ between the two products used.
            fun product(id: Int, name: String, expires: LocalDate?) = PrinetiaProduct(id, id, name, "", 2, expires, null, null, null, false, false)
            viewModel.addToAlviDex(product(77, "Aspirin", LocalDate.of(2027, 1, 31)))
            // Waits for the first add to land before the second, so the list order is fixed.
            idleUntil { viewModel.products.value?.size == 1 }
            viewModel.addToAlviDex(product(78, "Plaster", null))
            idleUntil { viewModel.products.value?.size == 2 }
            // The product with an expiry keeps that date as its buy date; the one without an
            // expiry is dated today.
            assertEquals(listOf(Triple(77, "Aspirin", LocalDate.of(2027, 1, 31)), Triple(78, "Plaster", LocalDate.now())),
                viewModel.products.value!!.map { Triple(it.catalogueProductId, it.name, it.buyDate) })
            assertNull(viewModel.errorMessage.value)

            // The kit screen loads the same plan and stops loading once it is in.
            val kitScreen = koin(server.baseUrl).let { TelleraMainViewModel(MedchestInteractorImpl(repository(it), prefs, it.get()), repository(it), fake()) }
            kitScreen.loadProducts()
            // Waits for both the loaded state and the loading flag, since they are separate
            // values.
            idleUntil { kitScreen.state.value is ProfileState.Loaded && kitScreen.loading.value == false }
            assertEquals(2, (kitScreen.state.value as ProfileState.Loaded).products.size)
            assertEquals(false, kitScreen.loading.value)

            // A plan that can't be loaded shows as empty.
            val offline = AlviDexViewModel(repository(koin("http://127.0.0.1:9/")))
            offline.loadProducts()
            // A null list means the failed load has not been handled yet; afterwards it must be
            // empty.
            idleUntil { offline.products.value != null }
            assertEquals(emptyList<Any>(), offline.products.value)
        }
    }
}
