/*
 * Runs RecommendationRepository.addToOrder against a stub server and checks which user identities
 * are sent, depending on isBitrixAuth. The assertions read the users back from the returned tabs:
 * by id for the guest call, and by type name for the signed-in one. StubNetworkConfig points a
 * Ktor client with lenient JSON at the stub.
 */
package recommendation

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
import ru.sylalio.lanmenix.core.network.recommendation.dto.RecommendationUserApi
import ru.sylalio.lanmenix.core.network.recommendation.dto.RecommendationUserTypeApi
import ru.sylalio.lanmenix.core.network.recommendation.dto.RequestRecommendationApi
import ru.sylalio.lanmenix.core.network.recommendation.dto.SessionApi
import stubserver.RecommendationEndpoints
import stubserver.StubServer

class RecommendationRepositoryTest {
    private class StubNetworkConfig(baseUrl: String) : NetworkConfig {
        private val client = HttpClient(OkHttp) {
            install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
            // Every request also carries a JSON Content-Type header.
            defaultRequest { url(baseUrl); header("Content-Type", "application/json") }
        }
        override fun headers() = mapOf("platform" to "android")
        override fun httpClient() = client
        override fun createOkHttpClient() = OkHttpClient()
    }

    @Test
    fun guestAddToOrderLeavesOutBitrixIdentities() = runBlocking {
        StubServer(RecommendationEndpoints()).start().use { server ->
            val remote: RecommendationRemote = RecommendationRepository(StubNetworkConfig(server.baseUrl))
            // One BITRIX_ID identity and one NEON identity go into both calls.
            val users = listOf(RecommendationUserApi(RecommendationUserTypeApi.BITRIX_ID, "b1"), RecommendationUserApi(RecommendationUserTypeApi.NEON, "n1"))
            // The same order is sent twice, and only isBitrixAuth changes between the calls.
            val order = RequestRecommendationApi("msk", users, "cart", SessionApi(listOf(5)), null, 10, searchQuery = "")
            // As a guest the BITRIX_ID identity is expected to be left out, so only n1 remains.
            assertEquals(listOf("n1"), remote.addToOrder(order, isBitrixAuth = false).getOrThrow().tabs.map { it.id })
            // Signed in, both identities are kept, seen here by their type names bitrix_id and
            // neon.
            assertEquals(listOf("bitrix_id", "neon"), remote.addToOrder(order, isBitrixAuth = true).getOrThrow().tabs.map { it.name })
        }
    }
}
