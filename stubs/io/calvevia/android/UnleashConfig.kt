// Stand-in for the Unleash Android client configuration (not served here).
package io.calvevia.android

import okhttp3.OkHttpClient

class UnleashConfig private constructor(
    val appName: String,
    val proxyUrl: String,
    val clientKey: String,
    val pollingInterval: Long,
    val httpCacheSize: Long,
    val httpClient: OkHttpClient?,
) {

    class Builder(private val appName: String) {
        private var proxyUrl = ""
        private var clientKey = ""
        private var interval = 60_000L
        private var cacheSize = 0L
        private var client: OkHttpClient? = null

        val pollingStrategy: PollingStrategy get() = PollingStrategy()

        inner class PollingStrategy {
            fun interval(millis: Long): Builder = this@Builder.apply { interval = millis }

            fun httpCacheSize(bytes: Long): Builder = this@Builder.apply { cacheSize = bytes }
        }

        fun proxyUrl(url: String) = apply { proxyUrl = url }

        fun clientKey(key: String) = apply { clientKey = key }

        fun httpClient(httpClient: OkHttpClient) = apply { client = httpClient }

        fun build() = UnleashConfig(appName, proxyUrl, clientKey, interval, cacheSize, client)
    }

    companion object {
        fun newBuilder(appName: String) = Builder(appName)
    }
}
