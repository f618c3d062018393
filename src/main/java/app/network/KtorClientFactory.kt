/*
 * Builds and holds a Ktor HttpClient on the OkHttp engine, pointed at the base URL of the active
 * server config, and rebuilds it whenever the config flow emits after its first value.
 * createHttpClient writes the shared baseUrl and client fields, first synchronously from init and
 * later from the collector on the given coroutine scope, so httpClient() works as soon as the
 * constructor returns. createOkHttpClient separately builds a plain OkHttpClient with a similar
 * interceptor chain, and headers() exposes the manager's dynamic headers.
 */
package app.network

import android.content.Context
import app.analytics.withAnalytics
import app.network.interceptors.StatusCodeInterceptor
import app.network.interceptors.HeadersInterceptor
import app.network.interceptors.LoggingInterceptor
import app.network.logging.NetworkLoggingInterceptor
import app.network.monitoring.SignatureInterceptor
import app.prefs.PreferencesClient
import app.support.LogSink
import app.support.NetworkConfigHolder
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import io.ktor.serialization.kotlinx.json.json
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.json.Json
import logging.Logger
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.core.context.GlobalContext
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import ru.sylalio.lanmenix.utils.network.LanmenixKtorConfig
import ru.sylalio.lanmenix.utils.network.LanmenixSslSocketFactory
import ru.sylalio.lanmenix.utils.network.configureConnectionPool
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import ru.sylalio.lanmenix.utils.network.config.ServerConfig
import ru.sylalio.lanmenix.utils.network.interceptor.NetworkExceptionInterceptor

class KtorClientFactory(
    private val json: Json,
    private val logger: Logger,
    private val prefsClient: PreferencesClient,
    private val appContext: Context,
    private val networkConfigManager: NetworkConfigManager,
    coroutineScope: CoroutineScope
) : NetworkConfig {

    private lateinit var baseUrl: String
    /**
     * Written from the config collector's coroutine and read by httpClient() on any thread; the
     * volatile field makes each newly built client visible to those readers.
     */
    @Volatile
    private lateinit var client: HttpClient
    
    /**
     * Once coroutineScope is cancelled the collector stops, and later config switches no longer
     * rebuild the client.
     */
    init {
        // Создаем начальный клиент
        createHttpClient(networkConfigManager.activeConfig)

        // Подписываемся на изменение конфига (пропуская текущее значение) и пересоздаем клиент при переключении окружения
        networkConfigManager.configFlow.drop(1)
            .onEach { config -> createHttpClient(config) }
            .launchIn(coroutineScope)
    }

    private fun createHttpClient(config: ServerConfig) {
        // Set before the builder so the defaultRequest block below reads the new environment's
        // URL.
        baseUrl = networkConfigManager.getBaseUrl(config)
        // Closes the previous client, once the new one is published, so that each config switch
        // leaves only one open Ktor client.
        // It is skipped on the first call, when nothing exists yet.
        val previous = if (::client.isInitialized) client else null
        client = HttpClient(OkHttp) {
            // Non-2xx responses are returned instead of thrown as exceptions, leaving status
            // handling to callers and the interceptors.
            expectSuccess = false

            install(ContentNegotiation) {
                json(json)
            }

            install(HttpTimeout) {
                connectTimeoutMillis = 30000L
                // Long.MAX_VALUE puts no bound on a whole request; only connecting and socket
                // inactivity are limited, each to 30 seconds.
                requestTimeoutMillis = Long.MAX_VALUE
                socketTimeoutMillis = 30000L
            }

            defaultRequest {
                // Every request gets this base URL and the fixed headers from defaultHeaders().
                url(baseUrl)
                defaultHeaders().forEach { (key, value) ->
                    header(key, value)
                }
            }

            engine {
                // OkHttp runs application interceptors in the order added, so
                // NetworkLoggingInterceptor wraps the others added here and
                // NetworkExceptionInterceptor sits closest to the network.
                addInterceptor(
                    NetworkLoggingInterceptor(onError = { exception ->
                        logger.logError(LogErrorType.NetworkError(exception))
                    })
                )
                addInterceptor(StatusCodeInterceptor(prefsClient))
                addInterceptor(SignatureInterceptor())
                addInterceptor(LoggingInterceptor(logger))
                addInterceptor(NetworkExceptionInterceptor(appContext))
                config { withAnalytics() }
                // Only in the developer debug mode with LogSink enabled does the engine get the
                // connection pool setup and the SSL socket factory and trust manager from
                // LanmenixSslSocketFactory.
                if (prefsClient.isInternal() && LogSink.isEnabled()) {
                    config {
                        val builder = this
                        builder.configureConnectionPool()
                        val sslSocketFactory = LanmenixSslSocketFactory.getSslSocketFactory(appContext.applicationContext)
                        val trustManager = LanmenixSslSocketFactory.getTrustManager(appContext.applicationContext)
                        builder.sslSocketFactory(sslSocketFactory, trustManager)
                    }
                }
            }

            // Every registered LanmenixKtorConfig runs last, so it can override any setting made
            // above.
            GlobalContext.get().getAll<LanmenixKtorConfig>().forEach { ktorConfig ->
                ktorConfig.applyConfig(this)
            }
        }
        // Any caller still holding the previous reference from httpClient() now has a closed
        // client.
        previous?.close()
    }

    /**
     * Fixed headers for the Ktor client only; the OkHttp client from createOkHttpClient does not
     * add them and adds HeadersInterceptor instead.
     */
    private fun defaultHeaders(): Map<String, String> {
        return mapOf(
            "User-Agent" to NetworkConfigHolder.userAgent,
            "Content-Type" to "application/json",
            "api-key" to "YOUR_API_KEY",
            "platform" to "android",
            "version" to "26.4.30",
            "features" to "valvabex,analogs,sync_addresses,multi_specials,unavailable_payments,show_short_pickup,order_status_code,hide_googlepay,payment_deeplink,Recipe-Delivery-Restriction,recipe_flow_v2,use_multiselect,preorder_flow",
            "old-paylist" to "false",
        )
    }

    /**
     * Returns the manager's dynamic headers, not the fixed ones from defaultHeaders().
     */
    override fun headers(): Map<String, String> {
        return networkConfigManager.dynamicHeaders
    }

    /**
     * Returns whichever client the latest createHttpClient call published.
     */
    override fun httpClient(): HttpClient {
        return client
    }

    /**
     * Builds a new, uncached OkHttpClient on every call; it has no base URL, is not rebuilt on
     * config switches, and uses 30-second connect, read and write timeouts.
     */
    override fun createOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .apply {
                // Same debug-mode and LogSink condition as the Ktor engine setup.
                if (prefsClient.isInternal() && LogSink.isEnabled()) {
                    val pooledBuilder = configureConnectionPool()
                    val sslSocketFactory = LanmenixSslSocketFactory.getSslSocketFactory(appContext.applicationContext)
                    val trustManager = LanmenixSslSocketFactory.getTrustManager(appContext.applicationContext)
                    pooledBuilder.sslSocketFactory(sslSocketFactory, trustManager)
                }
            }
        // Interceptor order matches the Ktor engine's, with HeadersInterceptor added second.
        builder
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(NetworkLoggingInterceptor(onError = { exception ->
                logger.logError(LogErrorType.NetworkError(exception))
            }))
            .addInterceptor(HeadersInterceptor())
            .addInterceptor(StatusCodeInterceptor(prefsClient))
            .addInterceptor(SignatureInterceptor())
            .addInterceptor(LoggingInterceptor(logger))
            .addInterceptor(NetworkExceptionInterceptor(appContext))
            .withAnalytics()
        return builder.build()
    }

    /** The developer menu's debug-mode switch (PreferencesClientImpl stores it under "debug_mode"). */
    private fun PreferencesClient.isInternal(): Boolean = readValue("debug_mode", typeOf<Boolean>(), false) == true

    companion object
}
