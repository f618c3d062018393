package ru.sylalio.lanmenix.tellera.initializer

import app.network.NetworkConfig
import app.obmedor.JsonConfig
import app.prefs.PreferencesClient
import app.prefs.PreferencesClientImpl
import app.sync3.PrinetiaInteractor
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
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.prinetia.initializer.RepoPrinetiaStartupModule
import ru.sylalio.lanmenix.core.network.alvidex.initializer.AlviDexNetworkStartupModule
import ru.sylalio.lanmenix.core.network.firstaidkit.initializer.FirstAidKitNetworkStartupModule
import stubserver.FirstAidKitEndpoints
import stubserver.StubServer

/** The aid-kit module binds the gateway that the app's PrinetiaInteractor (notification settings, home block) is built over. */
@RunWith(RobolectricTestRunner::class)
class TelleraStartupModuleTest {
    @Test
    fun prinetiaInteractorResolvesAndCountsTheServersKits() = runBlocking {
        StubServer(FirstAidKitEndpoints()).start().use { server ->
            val context = RuntimeEnvironment.getApplication()
            val json = JsonConfig.createJson()
            val config = object : NetworkConfig {
                private val client = HttpClient(OkHttp) {
                    install(ContentNegotiation) { json(json) }
                    defaultRequest { url(server.baseUrl); contentType(ContentType.Application.Json) }
                }
                override fun headers() = emptyMap<String, String>()
                override fun httpClient() = client
                override fun createOkHttpClient() = OkHttpClient()
            }
            val prefs = PreferencesClientImpl(context.getSharedPreferences("global", 0), context.getSharedPreferences("user", 0),
                context.getSharedPreferences("raw", 0), json)
            val koin = koinApplication {
                modules(module { single<NetworkConfig> { config }; single<PreferencesClient> { prefs }; single { MapperStrategy() } },
                    FirstAidKitNetworkStartupModule().module.value, AlviDexNetworkStartupModule().module.value,
                    RepoPrinetiaStartupModule().module.value, TelleraStartupModule().module.value)
            }.koin
            val api = koin.get<FirstAidKitApi>()
            api.addType("Pain").getOrThrow()
            api.addType("Cold").getOrThrow()
            assertEquals(2, koin.get<PrinetiaInteractor>().count())
        }
    }
}
