/*
 * Builds PelsaRaRepository directly over NorvoVoClient and a Ktor client aimed at a stub server
 * that serves one features handbook. The first read goes to the server. Closing the server then
 * makes a forced refresh fail, and the test expects the earlier thresholds back. tearDown clears
 * the CBOR store entry under the handbook's cache key, so a later test starts with nothing stored.
 */
package app.pelsara

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.mapper3.NetworkMapperModule
import app.network.NetworkConfig
import app.obmedor.JsonConfig
import app.cbor.CborStoreManager
import cache.CacheConfig
import cache.CacheKey
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import norvovo.NorvoVoClient
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.datastore.initializer.EDataStoreInitializer
import ru.sylalio.lanmenix.di.fake
import stubserver.StubEndpoints
import stubserver.StubResponse
import stubserver.StubRoute
import stubserver.StubServer

/** The partner-loyalty features handbook (BasePelsaRaCache as RepoUserStartupModule binds it) over NorvoVoClient. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PelsaRaRepositoryTest {
    /**
     * A NetworkConfig whose Ktor client sends every relative request to the stub server's base URL
     * and decodes JSON with the app's JSON settings. Its headers are empty and its OkHttp client
     * is a plain default one.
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

    @After
    fun tearDown() = CborStoreManager.clearStore(CacheKey.HANDBOOK_SBER_FEATURES.key)

    @Test
    fun thresholdsComeFromTheServerAndAFailedRefreshKeepsTheStoredOnes() = runBlocking {
        val features = object : StubEndpoints {
            // Any GET whose path matches this regex gets one threshold: cart sums from 1000 to
            // 5000 at 3.5 percent.
            override fun routes() = listOf(StubRoute("GET", Regex("api/v3/handbook/sber/features")) { _, _ ->
                StubResponse(200, """{"sb_bonuses_thresholds":[{"cart_sum_from":1000,"cart_sum_to":5000,"percent":3.5}]}""")
            })
        }
        val server = StubServer(features).start()
        // Initialises the app's data store for the application context before the repository is
        // used.
        EDataStoreInitializer().create(ApplicationProvider.getApplicationContext<Application>())
        // The fake CacheConfig answers 60_000L to every call made on it.
        val cache: BasePelsaRaCache = PelsaRaRepository(
            fake<CacheConfig> { _, _ -> 60_000L }, MapperStrategy(NetworkMapperModule()), NorvoVoClient(StubNetworkConfig(server.baseUrl)),
        )

        // single() fails unless the handbook holds exactly one threshold. Its three fields must
        // come back as 1000, 5000 and 3.5.
        val fetched = cache.getData(forceRemote = false).getOrThrow().sberBonusesThresholds.single()
        assertEquals(Triple(1000, 5000, 3.5), Triple(fetched.cartSumFrom, fetched.cartSumTo, fetched.percent))
        // Once the server is closed, every request to it fails.
        server.close()
        // A forced refresh that fails answers with what was stored.
        assertEquals(3.5, cache.getData(forceRemote = true).getOrThrow().sberBonusesThresholds.single().percent, 0.0)
    }
}
