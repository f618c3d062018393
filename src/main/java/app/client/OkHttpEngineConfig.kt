package app.client

import io.ktor.client.engine.HttpClientEngineConfig
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.d_2

class OkHttpEngineConfig : HttpClientEngineConfig() {

    val client: OkHttpClient? = null

    val builder: d_2.a_2? = null

    val timeoutSeconds: Int = 10

    var configBlock: OkHttpClient.Builder.() -> Unit = {
        k(false)
        l(false)
        a0(true)
    }
        /**
         * Only addConfig can replace the block, so earlier blocks are never discarded.
         */
        private set

    fun addInterceptor(interceptor: Interceptor) {
        addConfig {
            a(interceptor)
        }
    }

    // Chains the new block after the blocks added so far.
    fun addConfig(block: OkHttpClient.Builder.() -> Unit) {
        // The old block is captured first. Otherwise the new lambda would read its own property
        // and call itself forever.
        val oldBlock = configBlock
        configBlock = { oldBlock(this); block() }
    }
}
