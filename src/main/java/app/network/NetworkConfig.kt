package app.network

import io.ktor.client.HttpClient
import okhttp3.OkHttpClient

/**
 * The network layer's client source: the Ktor client (base URL, JSON, timeouts and interceptors
 * set up) and the headers each request adds. KtorClientFactory implements it.
 */
interface NetworkConfig {
    fun headers(): Map<String, String>

    fun httpClient(): HttpClient

    fun createOkHttpClient(): OkHttpClient

    val headers: Map<String, String> get() = headers()

    val httpClient: HttpClient get() = httpClient()
}
