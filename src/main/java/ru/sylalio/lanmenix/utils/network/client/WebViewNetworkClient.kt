/*
 * Lazily builds one OkHttpClient that adds fixed and constructor-supplied headers to every
 * request. Outside production it also adds a logging interceptor. For authorized users in
 * production with a context, it installs the app's SSL socket factory. The interceptor and the
 * client are both created on the first read of okHttpClient, and the constructor values are fixed
 * from then on.
 */
package ru.sylalio.lanmenix.utils.network.client

import android.content.Context
import app.support.LogSink
import app.support.NetworkConfigHolder
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import ru.sylalio.lanmenix.utils.network.LanmenixSslSocketFactory
import ru.sylalio.lanmenix.utils.network.NetworkUtils
import ru.sylalio.lanmenix.utils.network.configureConnectionPool

class WebViewNetworkClient(
    private val regionCode: String = "672",
    private val appVersion: String = "26.4.30",
    private val context: Context? = null,
    private val isUserAuthorized: Boolean = false,
    private val userAgent: String = NetworkConfigHolder.userAgent,
) {

    private val headersInterceptor by lazy {
        // addHeader appends and does not replace, so a request that already has one of these
        // names, such as User-Agent, is sent with both values.
        Interceptor { chain ->
            val newRequest = chain.request().newBuilder()
                .addHeader("Content-Type", "application/json")
                .addHeader("api-key", "YOUR_API_KEY")
                .addHeader("platform", "android")
                .addHeader("region-id", regionCode)
                .addHeader("version", appVersion)
                .addHeader("User-Agent", userAgent)
                .build()
            chain.proceed(newRequest)
        }
    }

    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().apply {
            // Pinning applies only to authorized users in production and only when a context exists;
            // otherwise the platform default trust setup stays.
            if (isUserAuthorized && LogSink.isProduction()) {
                context?.let { context ->
                    sslSocketFactory(
                        LanmenixSslSocketFactory.getSslSocketFactory(context),
                        LanmenixSslSocketFactory.getTrustManager(context)
                    )
                }
            }
            // Interceptors run in the order they are added, so the logging interceptor sees
            // requests that already carry these headers.
            readTimeout(30, TimeUnit.SECONDS).configureConnectionPool().addInterceptor(headersInterceptor)
            if (!LogSink.isProduction()) {
                addInterceptor(NetworkUtils.getHttpLoggingInterceptor())
            }
        }.build()
    }
}
