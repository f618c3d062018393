/*
 * Tests the cached network source of the price legal warning against a stub server whose single
 * route returns whatever answer currently holds. The source combines a cache config built from
 * remote config, a mapper and the offer API over a Ktor client that treats non-2xx replies as
 * errors. The cache lives in the CBOR data store, so the store is created and the warning's entry
 * is cleared before and after the run, keeping runs independent.
 */
package app.flow2

import app.cbor.CborStoreManager
import ru.sylalio.lanmenix.datastore.initializer.EDataStoreInitializer
import app.config.RemoteConfig
import app.network.NetworkConfig
import cache.CacheKey
import app.offer2.OfferApiImpl
import cacheimpl.CacheConfigImpl
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import mappers.CommonMapper
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.di.fake
import stubserver.StubEndpoints
import stubserver.StubResponse
import stubserver.StubRoute
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PriceLegalWarningSourceTest {
    /**
     * Mutable so the test can change what the server says between reads.
     */
    private var answer = StubResponse(200, """{"text":"A"}""")
    private val endpoints = object : StubEndpoints {
        override fun routes() = listOf(StubRoute("GET", Regex("api/v3/offers/online_price_text")) { _, _ -> answer })
    }

    /** Remote config with no cache lifetimes set: every entry keeps the default one. */
    private val remoteConfig = fake<RemoteConfig> { method, _ ->
        if (method.returnType == String::class.java) "" else null
    }

    private fun source(baseUrl: String): NetworkPriceLegalWarningSource {
        val config = object : NetworkConfig {
            private val client = HttpClient(OkHttp) {
                // With expectSuccess on, a non-2xx reply throws, which is the failure the source
                // must fall back from.
                expectSuccess = true
                // ignoreUnknownKeys lets a reply carry fields the model does not declare.
                install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
                defaultRequest { url(baseUrl) }
            }
            override fun headers() = emptyMap<String, String>()
            override fun httpClient() = client
            override fun createOkHttpClient() = OkHttpClient()
        }
        return NetworkPriceLegalWarningSource(CacheConfigImpl(remoteConfig, Json), MapperStrategy(CommonMapper()), OfferApiImpl(config))
    }

    /** A fresh entry is served without a request, a forced read fetches, and a failed fetch falls back to the entry. */
    @Test
    fun cachedWarningIsServedUntilForcedAndKeptOnFailure() = runBlocking {
        // The store must exist before any cache read or clear.
        EDataStoreInitializer().create(RuntimeEnvironment.getApplication())
        CborStoreManager.clearStore(CacheKey.PRICE_LEGAL_WARNING.key)
        StubServer(endpoints).start().use { server ->
            val source = source(server.baseUrl)
            // With an empty cache the first read fetches A and stores it.
            assertEquals("A", source.getData(false).getOrThrow().text)
            answer = StubResponse(200, """{"text":"B"}""")
            // The server now says B, but an unforced read serves the stored A.
            assertEquals("A", source.getData(false).getOrThrow().text)
            // A forced read fetches B and replaces the entry.
            assertEquals("B", source.getData(true).getOrThrow().text)
            answer = StubResponse(500, """{"error":"down"}""")
            // The 500 makes the forced fetch fail, so B from the cache is returned instead of an
            // error.
            assertEquals("B", source.getData(true).getOrThrow().text)
        }
        CborStoreManager.clearStore(CacheKey.PRICE_LEGAL_WARNING.key)
    }
}
