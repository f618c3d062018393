/*
 * Holds the OkHttp engine settings, chiefly a builder block that starts with redirects off and
 * retry on connection failure on. Each addConfig or addInterceptor call wraps the current block,
 * so all added steps run in the order they were added.
 */
package app.client

import io.ktor.client.engine.HttpClientEngineConfig
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.WebSocket

class OkHttpEngineConfig : HttpClientEngineConfig() {

    val client: OkHttpClient? = null

    val builder: WebSocket.Factory? = null

    val timeoutSeconds: Int = 10

    var configBlock: OkHttpClient.Builder.() -> Unit = {
        followRedirects(false)
        followSslRedirects(false)
        retryOnConnectionFailure(true)
    }
        private set

    fun addInterceptor(interceptor: Interceptor) {
        addConfig {
            addInterceptor(interceptor)
        }
    }

    // Chains the new block after the blocks added so far.
    fun addConfig(block: OkHttpClient.Builder.() -> Unit) {
        val oldBlock = configBlock
        // Example: after addInterceptor(a) and then addInterceptor(b), the block applies the
        // defaults, then adds a, then adds b.
        configBlock = { oldBlock(this); block() }
    }
}
