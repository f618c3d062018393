/*
 * Checks against a stub offer server that notify subscriptions set through OfferApiImpl read back
 * as the current set of EANs. The stub config supplies a Ktor client on OkHttp aimed at the
 * server's base URL.
 */
package app.offer2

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
import org.junit.Test
import stubserver.OfferEndpoints
import stubserver.StubServer

class OfferApiImplTest {
    /** The client set up as the app's network config does it, with the base URL pointing at the stub server. */
    private class StubNetworkConfig(baseUrl: String) : NetworkConfig {
        /**
         * Unlike the cart tests, this setup adds no JSON content-type header and does not set
         * encodeDefaults.
         */
        private val client = HttpClient(OkHttp) {
            install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
            defaultRequest { url(baseUrl) }
        }
        override fun headers() = mapOf("platform" to "android")
        override fun httpClient() = client
        override fun createOkHttpClient() = OkHttpClient()
    }

    @Test
    fun notifySubscriptionsAreReadBack() = runBlocking {
        StubServer(OfferEndpoints()).start().use { server ->
            val api = OfferApiImpl(StubNetworkConfig(server.baseUrl))
            api.setOfferNotify("4601", true).getOrThrow()
            api.setOfferNotify("4602", true).getOrThrow()
            // Turning 4601 off after both subscriptions leaves only 4602, so the read-back
            // reflects the latest state per EAN rather than a log of calls.
            api.setOfferNotify("4601", false).getOrThrow()
            assertEquals(listOf("4602"), api.getOfferNotifications().getOrThrow().eans)
        }
    }

}
