/*
 * Runs PromoRepository against a stub server seeded with two promotions. It checks the list, a
 * lookup by id and a lookup by an id that does not exist. StubNetworkConfig gives the repository a
 * Ktor client aimed at the stub's base URL, with JSON that ignores unknown fields.
 */
package promo4

import app.network.NetworkConfig
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubserver.PromoEndpoints
import stubserver.StubServer

class PromoRepositoryTest {
    private class StubNetworkConfig(baseUrl: String) : NetworkConfig {
        private val client = HttpClient(OkHttp) {
            install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
            // Relative request paths resolve against the stub's base URL.
            defaultRequest { url(baseUrl) }
        }
        override fun headers() = mapOf("platform" to "android")
        override fun httpClient() = client
        override fun createOkHttpClient() = OkHttpClient()
    }

    @Test
    fun promotionsComeOutOfTheirDataEnvelopeAndAnUnknownIdFails() = runBlocking {
        StubServer(PromoEndpoints("Spring", "Summer")).start().use { server ->
            val service: PromoService = PromoRepository(StubNetworkConfig(server.baseUrl))
            // The promotions come out with ids 1 and 2 in seeding order. "2" then finds Summer,
            // and "9" is expected to give a failed Result instead of throwing.
            assertEquals(listOf(1 to "Spring", 2 to "Summer"), service.getPromos().getOrThrow().map { it.id to it.name })
            assertEquals("Summer", service.getPromo("2").getOrThrow().name)
            assertTrue(service.getPromo("9").isFailure)
        }
    }
}
