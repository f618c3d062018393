package app.client

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttpConfig
import io.ktor.client.engine.okhttp.OkHttpEngine as KtorOkHttpEngine

/** The engine [OkHttpEngineFactory] creates: ktor's OkHttp engine over the settings of [OkHttpEngineConfig]. */
class OkHttpEngine(settings: OkHttpEngineConfig) : HttpClientEngine by KtorOkHttpEngine(
    OkHttpConfig().apply {
        preconfigured = settings.client
        webSocketFactory = settings.builder
        proxy = settings.proxy
        pipelining = settings.pipelining
        config(settings.configBlock)
    }
)
