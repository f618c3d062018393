package app.network

import android.content.Context
import app.analytics.NoOpAnalytics
import app.analytics.withAnalytics
import app.network.interceptors.FailedResponseInterceptor
import app.network.interceptors.HeadersInterceptor
import app.network.interceptors.LoggingInterceptor
import app.network.logging.NetworkLoggingInterceptor
import app.network.monitoring.SignatureInterceptor
import app.prefs.PreferencesClient
import aq.o0_2
import dq.i_2
import environment.LogSink
import environment.NetworkConfigHolder
import fl.r_2
import logging.Logger
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import pk.c_2
import pk.l_2
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import ru.sylalio.lanmenix.utils.network.LanmenixKtorConfig
import ru.sylalio.lanmenix.utils.network.LanmenixSslSocketFactory
import ru.sylalio.lanmenix.utils.network.configureConnectionPool
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import ru.sylalio.lanmenix.utils.network.config.ServerConfig
import ru.sylalio.lanmenix.utils.network.interceptor.NetworkExceptionInterceptor
import wk.g_2
import wk.y0_2

/**
 * Builds the Ktor client and the OkHttp client used by the network layer, and rebuilds the Ktor
 * client whenever the active server config changes.
 */
class KtorClientFactory(
    private val json: xq.c_2,
    private val logger: Logger,
    private val prefsClient: PreferencesClient,
    private val appContext: Context,
    private val networkConfigManager: NetworkConfigManager,
    coroutineScope: o0_2
) : NetworkConfig {

    /**
     * Reassigned on every config switch, so the default-request block always reads the current
     * value.
     */
    private lateinit var baseUrl: String
    private lateinit var httpClient: c_2
    
    /**
     * The first client must exist before the subscription starts, so that getHttpClient works
     * straight after construction.
     */
    init {
        // Создаем начальный клиент
        createHttpClient(networkConfigManager.activeConfig)

        // Подписываемся на изменение конфига (пропуская текущее значение) и пересоздаем клиент при переключении окружения
        i_2.M(
            i_2.R(i_2.w(networkConfigManager.configFlow, 1)) { config, _ ->
                createHttpClient(config)
            },
            coroutineScope
        )
    }

    private fun createHttpClient(config: ServerConfig) {
        // Set before the client is built because the default-request block below reads this field.
        baseUrl = networkConfigManager.getBaseUrl(config)
        // Closes the previous client so that each config switch leaves only one open Ktor client.
        // It is skipped on the first call, when nothing exists yet.
        if (::httpClient.isInitialized) {
            httpClient.close()
        }
        httpClient = l_2.b(uk.a_2.a) { clientConfig ->
            clientConfig.w(false)

            clientConfig.p(yk.d_2.i()) { settings ->
                ll.d_2.d(settings, json, null, 2, null)
            }

            clientConfig.p(y0_2.o()) { timeout ->
                timeout.e(30000L)
                // The middle limit is Long.MAX_VALUE, so it never expires; the other two are 30000
                // ms (30 s).
                timeout.f(Long.MAX_VALUE)
                timeout.g(30000L)
            }

            g_2.c(clientConfig) { request ->
                request.d(baseUrl)
                r_2.a {
                    // The headers are recomputed for each client build, so the User-Agent reflects
                    // the holder's value at that moment.
                    defaultHeaders().forEach { (key, value) ->
                        bl.l_2.b(request, key, value)
                    }
                }
            }

            // Keep these interceptors in the same order as in createOkHttpClient so that both
            // clients process requests alike.
            clientConfig.g { engine ->
                engine.f(
                    NetworkLoggingInterceptor(onError = { exception ->
                        logger.LogNetwork(LogErrorType.NetworkError(exception))
                    })
                )
                engine.f(FailedResponseInterceptor(prefsClient))
                engine.f(SignatureInterceptor())
                engine.f(LoggingInterceptor(logger))
                engine.f(NetworkExceptionInterceptor(appContext))
                NoOpAnalytics.getInterceptors().forEach { interceptor ->
                    engine.f(interceptor)
                }
                // The custom socket factory and trust manager apply only when the user is internal
                // and LogSink is enabled; other builds use the engine defaults.
                if (prefsClient.isInternal && LogSink.isEnabled()) {
                    engine.h { builder ->
                        builder.configureConnectionPool()
                        val sslSocketFactory = LanmenixSslSocketFactory.getSslSocketFactory(appContext.applicationContext)
                        val trustManager = LanmenixSslSocketFactory.getTrustManager(appContext.applicationContext)
                        builder.sslSocketFactory(sslSocketFactory, trustManager)
                    }
                }
            }

            // Every registered LanmenixKtorConfig runs last, so it can override any setting made
            // above.
            gu.b_2.d().n().e().g(LanmenixKtorConfig::class).forEach { ktorConfig ->
                ktorConfig.applyConfig(clientConfig)
            }
        }
    }

    private fun defaultHeaders(): Map<String, String> {
        return mapOf(
            "User-Agent" to NetworkConfigHolder.getUserAgent(),
            "Content-Type" to "application/json",
            "api-key" to "YOUR_API_KEY",
            "platform" to "android",
            "version" to "26.4.30",
            "features" to "valvabex,analogs,sync_addresses,multi_specials,unavailable_payments,show_short_pickup,order_status_code,hide_googlepay,payment_deeplink,Recipe-Delivery-Restriction,recipe_flow_v2,use_multiselect,preorder_flow",
            "old-paylist" to "false",
        )
    }

    override fun getDynamicHeaders(): Map<String, String> {
        return networkConfigManager.getDynamicHeaders()
    }

    override fun getHttpClient(): c_2 {
        return httpClient
    }

    override fun createOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .apply {
                // This is the same internal-only condition as the Ktor engine block.
                if (prefsClient.isInternal && LogSink.isEnabled()) {
                    val pooledBuilder = configureConnectionPool()
                    val sslSocketFactory = LanmenixSslSocketFactory.getSslSocketFactory(appContext.applicationContext)
                    val trustManager = LanmenixSslSocketFactory.getTrustManager(appContext.applicationContext)
                    pooledBuilder.sslSocketFactory(sslSocketFactory, trustManager)
                }
            }
        // Here all three limits are 30 s. This client adds HeadersInterceptor, which the Ktor
        // engine does not.
        builder
            .g(30, TimeUnit.SECONDS)
            .Z(30, TimeUnit.SECONDS)
            .d0(30, TimeUnit.SECONDS)
            .a(NetworkLoggingInterceptor(onError = { exception ->
                logger.LogNetwork(LogErrorType.NetworkError(exception))
            }))
            .a(HeadersInterceptor())
            .a(FailedResponseInterceptor(prefsClient))
            .a(SignatureInterceptor())
            .a(LoggingInterceptor(logger))
            .a(NetworkExceptionInterceptor(appContext))
            .withAnalytics()
        return builder.build()
    }

    companion object
}
