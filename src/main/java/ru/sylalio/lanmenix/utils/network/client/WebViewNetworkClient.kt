package ru.sylalio.lanmenix.utils.network.client

import android.content.Context
import environment.LogSink
import environment.NetworkConfigHolder
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import ru.sylalio.lanmenix.utils.network.LanmenixSslSocketFactory
import ru.sylalio.lanmenix.utils.network.NetworkUtils
import ru.sylalio.lanmenix.utils.network.configureConnectionPool

class WebViewNetworkClient(
    private val regionId: String = "672",
    private val version: String = "26.4.30",
    private val context: Context?,
    private val sslPinningEnabled: Boolean,
    private val userAgent: String = NetworkConfigHolder.defaultUserAgent(),
) {

    private val headersInterceptor by lazy {
        // Headers are appended with addHeader, so a request that already sets one of these names
        // ends up sending both values.
        Interceptor { chain ->
            val newRequest = chain.request().newBuilder()
                .addHeader("Content-Type", "application/json")
                .addHeader("api-key", "YOUR_API_KEY")
                .addHeader("platform", "android")
                .addHeader("region-id", regionId)
                .addHeader("version", version)
                .addHeader("User-Agent", userAgent)
                .build()
            chain.proceed(newRequest)
        }
    }

    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().apply {
            // Pinning applies only in production and only when a context exists; otherwise the
            // platform default trust setup stays.
            if (sslPinningEnabled && LogSink.isProduction()) {
                context?.let { context ->
                    sslSocketFactory(
                        LanmenixSslSocketFactory.getSslSocketFactory(context),
                        LanmenixSslSocketFactory.getTrustManager(context)
                    )
                }
            }
            // The header interceptor is added before the logging one, so logged requests already
            // carry the added headers.
            configureConnectionPool(g(30, TimeUnit.SECONDS)).a(headersInterceptor)
            // Request logging is attached only outside production builds.
            if (!LogSink.isProduction()) {
                a(NetworkUtils.httpLoggingInterceptor)
            }
        }.build()
    }
}
