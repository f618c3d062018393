package address.repository

import app.network.NetworkConfig
import app.obmedor.JsonConfig
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import okhttp3.OkHttpClient

/** The client set up as the app's network config does it, with the base URL pointing at the stub server. */
class StubNetworkConfig(baseUrl: String) : NetworkConfig {
    private val client = HttpClient(OkHttp) {
        expectSuccess = true // a non-2xx answer fails the call, as the app's error interceptor makes it
        install(ContentNegotiation) { json(JsonConfig.createJson()) }
        defaultRequest { url(baseUrl); contentType(ContentType.Application.Json) }
    }
    override fun headers() = mapOf("platform" to "android")
    override fun httpClient() = client
    override fun createOkHttpClient() = OkHttpClient()
}
