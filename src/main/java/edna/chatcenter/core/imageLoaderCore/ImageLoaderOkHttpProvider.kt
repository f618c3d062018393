/*
 * Builds the OkHttp client for chat images from the HTTP config's timeouts, read as seconds, plus
 * an optional TLS socket factory with its trust manager. It keeps the latest client for later
 * readers.
 */
package edna.chatcenter.core.imageLoaderCore

import android.content.Context
import edna.chatcenter.core.config.transport.HTTPConfig
import edna.chatcenter.core.models.SslSocketFactoryConfig
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/** The HTTP client the chat's image loading uses, built with the chat's timeouts and TLS settings on authorize. */
class ImageLoaderOkHttpProvider(private val context: Context) {

    /**
     * Null until createOkHttpClient first runs; each call replaces it with the newly built client.
     */
    var okHttpClient: OkHttpClient? = null
        private set

    fun createOkHttpClient(httpConfig: HTTPConfig, sslSocketFactoryConfig: SslSocketFactoryConfig?): OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(httpConfig.connectionTimeout.toLong(), TimeUnit.SECONDS)
            .readTimeout(httpConfig.downloadTimeout.toLong(), TimeUnit.SECONDS)
            .writeTimeout(httpConfig.uploadTimeout.toLong(), TimeUnit.SECONDS)
            .apply { sslSocketFactoryConfig?.let { sslSocketFactory(it.sslSocketFactory, it.trustManager) } }
            .build()
            .also { okHttpClient = it }
}
