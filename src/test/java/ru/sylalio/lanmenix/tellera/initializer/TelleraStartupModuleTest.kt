/*
 * Builds an isolated Koin application, not the global one, from four startup modules plus a
 * network config, preferences and a mapper made here, all aimed at a stub server that serves the
 * aid-kit endpoints. withKoin owns the server's lifetime: the server is closed when the block
 * returns, so every lookup and network call must happen inside the block. One test adds two types
 * through the API and expects the interactor to count two. The other drives the add-product view
 * model to create a group and file a product under it, then reads the kit back.
 */
package ru.sylalio.lanmenix.tellera.initializer

import app.network.NetworkConfig
import app.obmedor.JsonConfig
import app.prefs.PreferencesClient
import app.prefs.PreferencesClientImpl
import app.sync3.PrinetiaInteractor
import app.viewmodel.AddProductViewModel
import interactor.MedchestInteractor
import firstaidkit.api.FirstAidKitApi
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.model.enums.tellera.AddProductOpenFrom
import ru.sylalio.lanmenix.core.data.prinetia.initializer.RepoPrinetiaStartupModule
import ru.sylalio.lanmenix.core.network.alvidex.initializer.AlviDexNetworkStartupModule
import ru.sylalio.lanmenix.core.network.firstaidkit.initializer.FirstAidKitNetworkStartupModule
import stubserver.FirstAidKitEndpoints
import stubserver.StubServer

/** The aid-kit module binds the gateway that the app's PrinetiaInteractor (notification settings, home block) is built over. */
@RunWith(RobolectricTestRunner::class)
class TelleraStartupModuleTest {
    /**
     * Runs the block inside runBlocking so that tests can call suspend functions, and returns the
     * block's result.
     */
    private fun <T> withKoin(block: suspend (Koin) -> T): T = runBlocking {
        StubServer(FirstAidKitEndpoints()).start().use { server ->
            val context = RuntimeEnvironment.getApplication()
            val json = JsonConfig.createJson()
            val config = object : NetworkConfig {
                // One client is built per config and returned by every httpClient() call; requests
                // default to the stub server's base url with a JSON content type, and bodies use
                // the app's JsonConfig.
                private val client = HttpClient(OkHttp) {
                    install(ContentNegotiation) { json(json) }
                    defaultRequest { url(server.baseUrl); contentType(ContentType.Application.Json) }
                }
                override fun headers() = emptyMap<String, String>()
                override fun httpClient() = client
                override fun createOkHttpClient() = OkHttpClient()
            }
            // Three separate preference files back the client; mode 0 is Context.MODE_PRIVATE.
            val prefs = PreferencesClientImpl(context.getSharedPreferences("global", 0), context.getSharedPreferences("user", 0),
                context.getSharedPreferences("raw", 0), json)
            block(koinApplication {
                // The first module provides the three bindings built above; the four startup
                // modules are added after it in the same Koin application.
                modules(module { single<NetworkConfig> { config }; single<PreferencesClient> { prefs }; single { MapperStrategy() } },
                    FirstAidKitNetworkStartupModule().module.value, AlviDexNetworkStartupModule().module.value,
                    RepoPrinetiaStartupModule().module.value, TelleraStartupModule().module.value)
            }.koin)
        }
    }

    @Test
    fun prinetiaInteractorResolvesAndCountsTheServersKits() = withKoin { koin ->
        val api = koin.get<FirstAidKitApi>()
        // getOrThrow makes the test fail at the add call itself if that call fails, rather than
        // later at the count.
        api.addType("Pain").getOrThrow()
        api.addType("Cold").getOrThrow()
        // The stub starts with no types, so after the two adds the expected count is 2.
        assertEquals(2, koin.get<PrinetiaInteractor>().count())
    }

    /** The add-product sheet's model: a new group, then the product filed under it, as the kit then loads. */
    @Test
    fun addProductModelCreatesAGroupAndFilesTheProductUnderIt() = withKoin { koin ->
        val model = koin.get<AddProductViewModel> { parametersOf(false, null, AddProductOpenFrom.AID_KIT) }
        // join waits for the launched job to finish before the kit is read.
        model.loadProductsByName("Pain").join()
        // The cast fails the test unless the fetch succeeded, and single() fails unless the kit
        // holds exactly one group.
        val group = (koin.get<MedchestInteractor>().fetchPrinetia() as Success).value.single()
        model.name = "Ibuprofen"
        model.quantity = 2
        // The product is filed under that one group's id, using the name and quantity set on the
        // model just before.
        model.addSelectedProducts(listOf(group.id)).join()
        val kit = (koin.get<MedchestInteractor>().fetchPrinetia() as Success).value
        // Compares the group name and every product's name and amount as one pair, so a failure
        // shows all of them at once.
        assertEquals("Pain" to listOf("Ibuprofen" to 2), kit.single().let { it.name to it.products.map { p -> p.productName to p.amount } })
    }
}
