package app.webview4

import android.content.Context
import app.prefs.PreferencesClient
import app.support.LogSink
import app.support.NetworkConfigHolder
import app.webview3.ApiLink
import app.webview3.UriResolver
import dq.i_2
import app.di2.b_2
import interceptors.ApiInterceptor
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import ru.sylalio.lanmenix.utils.network.LanmenixSslSocketFactory
import ru.sylalio.lanmenix.utils.network.configureConnectionPool
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import ru.sylalio.lanmenix.utils.network.config.ServerConfig
import urls.UrlUtils2
import java.util.concurrent.TimeUnit

class NetworkClient(
    applicationScope: CoroutineScope,
    private val configManager: NetworkConfigManager,
    private val prefsClient: PreferencesClient,
) {

    private lateinit var httpClient: OkHttpClient
    lateinit var baseURL: String
    lateinit var userAgent: String

    private val appContext: Context get() = b_2.d().n().e().e<Context>(Context::class, null, null)

    private companion object {}

    init {
        // The active config is applied synchronously, so the lateinit fields are set before the
        // constructor returns. Later configs from the flow are applied in applicationScope.
        applyServerConfig(configManager.getActiveConfig())
        i_2.M(
            i_2.w(
                i_2.R(configManager.getConfigFlow()) { config: ServerConfig -> applyServerConfig(config) },
                1,
            ),
            applicationScope,
        )
    }

    private fun applyServerConfig(config: ServerConfig) {
        baseURL = configManager.getBaseUrl(config).replaceAfter("/api/", "").replace("/api/", "/")
        // Every config change builds a new client that replaces the previous one.
        httpClient = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .apply {
                // The custom pool and SSL socket factory are used only for registered users on
                // release builds.
                if (prefsClient.isRegistered && LogSink.instance.isReleaseBuild) {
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
        userAgent = NetworkConfigHolder.instance.getUserAgent()
    }

    /**
     * True only when the URL resolves to ApiLink.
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
