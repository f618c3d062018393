/*
 * Reads the reserve remote config through NetworkDataSourceImpl from a stub server. The server's
 * feature endpoints enable "express" for region 7 and "pay" for region 8. A Ktor client on OkHttp
 * is pointed at the server's base URL, and the test checks the flags returned for region 7 and the
 * config's timestamp.
 */
package api.models

import app.network.NetworkConfig
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import io.ktor.serialization.kotlinx.json.json
import java.util.Date
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.sylalio.lanmenix.core.network.common.dto.rfc.ReserveRemoteConfigDataParams
import ru.sylalio.lanmenix.core.network.common.dto.rfc.ReserveRemoteConfigParams
import stubserver.FeatureEndpoints
import stubserver.StubServer

class NetworkDataSourceImplTest {
    /**
     * Supplies the data source with a client whose requests go to the stub server as JSON.
     * ignoreUnknownKeys keeps extra response fields from failing decoding.
     */
    private class StubNetworkConfig(baseUrl: String) : NetworkConfig {
        private val client = HttpClient(OkHttp) {
            install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
            defaultRequest { url(baseUrl); header("Content-Type", "application/json") }
        }
        override fun headers() = mapOf("platform" to "android")
        override fun httpClient() = client
        override fun createOkHttpClient() = OkHttpClient()
    }

    @Test
    fun reserveConfigIsReadForTheRequestedRegion() = runBlocking {
        // The server is started and then closed when the block ends.
        StubServer(FeatureEndpoints(mapOf("express" to setOf(7), "pay" to setOf(8)))).start().use { server ->
            val client: NetworkClient = NetworkDataSourceImpl(StubNetworkConfig(server.baseUrl))
            // Region 7, the first argument, is the one listed for "express".
            val params = ReserveRemoteConfigDataParams(ReserveRemoteConfigParams(7, 2, false, isTestDevice = "false", mobileServices = "gms", defaultMarket = "rustore"))
            val config = client.loadReserveConfig(params).getOrThrow()
            // "express" is "true" because its set {7} holds region 7; "pay" is "false" because {8}
            // does not.
            assertEquals(mapOf("express" to "true", "pay" to "false"), config.any())
            // The timestamp read from this response is Date(0).
            assertEquals(Date(0), config.timestamp)
        }
    }
}
