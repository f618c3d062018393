/*
 * Engine factory singleton. create builds a fresh OkHttpEngineConfig, applies the caller's block
 * to it and passes the result to OkHttpEngine.
 */
package app.client

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.HttpClientEngineFactory

object OkHttpEngineFactory : HttpClientEngineFactory<OkHttpEngineConfig> {

    override fun create(block: OkHttpEngineConfig.() -> Unit): HttpClientEngine {
        val config = OkHttpEngineConfig()
        config.apply(block)
        return OkHttpEngine(config)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any OkHttpEngineFactory counts as equal, which matches the fixed hashCode below.
        if (other !is OkHttpEngineFactory) return false
        return true
    }

    override fun hashCode(): Int = -1133440277

    override fun toString(): String = "OkHttp"
}
