/*
 * Keeps an OkHttpClient, base URL and user agent in step with the server config from
 * NetworkConfigManager. The init block applies the active config at once, then collects configFlow
 * in applicationScope and re-applies each later value; drop(1) skips the first value that flow
 * emits. Each apply replaces all three properties, so callers that read them later see the newest
 * config. The interceptor asks isApiUrl about each URL to tell API requests from others.
 */
package app.webview4

import android.content.Context
import app.prefs.PreferencesClient
import app.support.LogSink
import app.support.NetworkConfigHolder
import app.webview3.ApiLink
import app.webview3.UriResolver
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.core.context.GlobalContext
import interceptors.ApiInterceptor
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import ru.sylalio.lanmenix.utils.network.LanmenixSslSocketFactory
import ru.sylalio.lanmenix.utils.network.configureConnectionPool
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import ru.sylalio.lanmenix.utils.network.config.ServerConfig
import app.utils.UrlUtils2
import java.util.concurrent.TimeUnit

class NetworkClient(
    applicationScope: CoroutineScope,
    private val configManager: NetworkConfigManager,
    private val prefsClient: PreferencesClient,
) {

    /**
     * Set by applyServerConfig during init, before any other member can read these lateinit
     * properties.
     */
    private lateinit var httpClient: OkHttpClient
    lateinit var baseURL: String
    lateinit var userAgent: String

    /**
     * Looked up from Koin on each access, not cached.
     */
    private val appContext: Context get() = GlobalContext.get().get<Context>()

    private companion object {}

    init {
        applyServerConfig(configManager.activeConfig)
        configManager.configFlow.drop(1).onEach { config: ServerConfig -> applyServerConfig(config) }
            .launchIn(applicationScope)
    }

    private fun applyServerConfig(config: ServerConfig) {
        baseURL = configManager.getBaseUrl(config).replaceAfter("/api/", "").replace("/api/", "/")
        httpClient = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .apply {
                // Only a registered user on a release build gets the custom SSL socket factory,
                // trust manager and connection pool; otherwise OkHttp's defaults stay in place.
                if (prefsClient.isRegistered && LogSink.isReleaseBuild) {
                    val applicationContext = appContext.applicationContext
                    configureConnectionPool()
                        .sslSocketFactory(
                            LanmenixSslSocketFactory.getSslSocketFactory(applicationContext),
                            LanmenixSslSocketFactory.getTrustManager(applicationContext),
                        )
                }
            }
            .addInterceptor(ApiInterceptor { url -> isApiUrl(url) })
            .build()
        // Read again on each config change, not only once.
        userAgent = NetworkConfigHolder.userAgent
    }

    /**
     * True only when UriResolver classifies the URL as an ApiLink.
     */
    private fun isApiUrl(url: String): Boolean {
        val uri = UrlUtils2.fromString(url)
        val linkType = UriResolver.resolve(uri)
        val isApiUrl = when (linkType) {
            is ApiLink -> true
            else -> false
        }
        return isApiUrl
    }
}
