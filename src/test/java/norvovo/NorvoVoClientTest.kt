/*
 * Runs NorvoVoClient against a local StubServer through a NetworkConfig over a Ktor OkHttp client,
 * checking that registering moves the user's loyalty state and how the earn bonus follows the sum.
 */
package norvovo

import app.network.NetworkConfig
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import stubserver.SberEndpoints
import stubserver.StubServer

class NorvoVoClientTest {
    private class StubNetworkConfig(baseUrl: String) : NetworkConfig {
        private val client = HttpClient(OkHttp) {
            // Response fields the models lack are skipped instead of failing decoding.
            install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
            // Every request resolves its path against the stub server's base URL.
            defaultRequest { url(baseUrl); header("Content-Type", "application/json") }
        }
        override fun headers() = mapOf("user-token" to "u1")
        override fun httpClient() = client
        override fun createOkHttpClient() = OkHttpClient()
    }

    @Test
    fun registrationMakesTheUserAParticipantAndEarnIsComputedFromTheSum() = runBlocking {
        // use closes the server even when an assertion fails.
        StubServer(SberEndpoints(bonusPerHundred = 2)).start().use { server ->
            val client: PelsaRaApiClient = NorvoVoClient(StubNetworkConfig(server.baseUrl))
            assertEquals("R", client.getUserLoyalty(null).getOrThrow().sberState)
            client.registerSberUser(true).getOrThrow()
            assertEquals("A", client.getUserLoyalty("").getOrThrow().sberState)
            // With 2 per hundred, 350.0 gives 6: three whole hundreds times 2, not 3.5 × 2 = 7.
            assertEquals("6", client.earnGarlaVik(350.0).getOrThrow().exchangeBonus)
        }
    }
}
