package app.neon.events

import android.content.Context
import appconfig.ConfigStore
import dto.AdvBannersResponse
import app.neon.dto.KeyAdvRequest
import app.neon.dto.NeonCartEventRequest
import app.neon.dto.NeonFavoriteEventRequest
import dto.NeonGoodsDefaultResponse
import app.neon.dto.PageEventRequest
import app.neon.dto.PurchaseEventRequest
import app.neon.dto.WatchEventRequest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.headers
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import network.NetworkConfigHolder
import okhttp3.logging.HttpLoggingInterceptor
import prefs.PrefsClient
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import ru.sylalio.lanmenix.utils.network.config.ServerConfig
import java.util.Date

/**
 * Клиент [NeonEventsApi]. При смене серверной конфигурации пересоздаёт HTTP-клиент
 * и при необходимости обновляет рекламный ключ, хранящийся в [PrefsClient].
 */
class NeonEventsClient(
    private val json: Json,
    private val networkConfigManager: NetworkConfigManager,
    private val prefsClient: PrefsClient,
    private val config: ConfigStore,
    appContext: Context,
    private val applicationScope: CoroutineScope,
) : NeonEventsApi {

    /**
     * Holds the latest key refresh started by rebuildClient, so that a config change arriving
     * while a refresh is still running does not start a second one.
     */
    private var refreshJob: Job? = null
    /**
     * Replaced on every server config change; each send method uses whichever instance is current
     * when it is called.
     */
    private lateinit var neonClient: HttpClient
    /**
     * Must be assigned before createHttpClient runs, because defaultRequest reads it while the
     * client is being built.
     */
    private lateinit var baseURL: String
    /**
     * Computed once per instance and sent as the User-Agent by every client rebuilt later.
     */
    private val deviceId: String = NetworkConfigHolder.getDeviceId(appContext)

    init {
        // Runs in the constructor so that neonClient and baseURL are set before any API method is
        // called.
        rebuildClient(networkConfigManager.getActiveConfig())
        // Текущая конфигурация уже применена выше, поэтому первое значение потока пропускается
        networkConfigManager.configFlow
            .drop(1)
            .onEach { serverConfig -> rebuildClient(serverConfig) }
            .launchIn(applicationScope)
    }

    /**
     * The steps run in this order: set baseURL, launch the key refresh, close the old client, then
     * build the new one.
     */
    private fun rebuildClient(serverConfig: ServerConfig) {
        baseURL = networkConfigManager.getBaseUrl(serverConfig)
        // The `!= true` check treats a null job, meaning none was started yet, the same as a
        // finished one.
        if (refreshJob?.isActive != true) {
            refreshJob = applicationScope.launch {
                refreshIfStale()
            }
        }
        // On the first call, from init, the lateinit is still unset, so there is nothing to close.
        if (::neonClient.isInitialized) {
            neonClient.close()
        }
        neonClient = createHttpClient()
    }

    private suspend fun refreshIfStale() {
        val now = Date()
        val key = prefsClient.getKeyAdv()
        // If fetchBanners or any other step throws, runCatching swallows the error, and the
        // timestamp below is not written.
        runCatching {
            // Ключ обновляется, если с прошлой проверки прошло больше 30,5 минуты
            if (now.time - prefsClient.getKeyAdvTm().time > 1.83E6 && key.isNotEmpty()) {
                val pharmacyId = config.pharmacyId()
                // A missing or non-numeric id becomes null instead of throwing.
                val clientPharmacyId = config.clientPharmacyId()?.toIntOrNull()
                val keyAdvRequest = KeyAdvRequest("HJD45GSF666", pharmacyId, clientPharmacyId, key, "")
                val response = fetchBanners(keyAdvRequest)
                prefsClient.setKeyAdv(response.key)
            }
            // This line is reached whether or not a request was made, so every config change
            // inside the window moves the window forward.
            prefsClient.setKeyAdvTm(now)
        }
    }

    private fun createHttpClient(): HttpClient =
        HttpClient(OkHttp) {
            // Non-2xx responses throw, so callers of the send methods see the failure instead of
            // getting a body.
            expectSuccess = true
            install(ContentNegotiation) {
                // Uses the injected Json to serialize request bodies and to parse the body()
                // results.
                json(json)
            }
            install(HttpTimeout) {
                requestTimeoutMillis = 30_000
            }
            defaultRequest {
                // Each relative endpoint path resolves against this baseURL.
                url(baseURL)
                headers {
                    header(HttpHeaders.ContentType, ContentType.Application.Json)
                    header(HttpHeaders.UserAgent, deviceId)
                }
            }

            engine {
                val logging = HttpLoggingInterceptor()
                // At this level the headers and bodies of every request and response are logged.
                logging.level = HttpLoggingInterceptor.Level.BODY
                addInterceptor(logging)
            }
        }

    /**
     * The response body is ignored; only whether the call threw matters.
     */
    override suspend fun sendWatchEvent(request: WatchEventRequest) {
        neonClient.post("api/v3/events/watch") {
            setBody(request)
        }
    }

    override suspend fun sendPageEvent(request: PageEventRequest) {
        neonClient.post("api/v3/events/page") {
            setBody(request)
        }
    }

    override suspend fun sendPurchaseEvent(request: PurchaseEventRequest): NeonGoodsDefaultResponse =
        neonClient.post("api/v3/events/purchase") {
            setBody(request)
        }.body()

    override suspend fun sendCartEvent(request: NeonCartEventRequest): NeonGoodsDefaultResponse =
        neonClient.post("api/v3/events/cart") {
            setBody(request)
        }.body()

    /**
     * refreshIfStale also calls this method and stores the returned key.
     */
    override suspend fun fetchBanners(request: KeyAdvRequest): AdvBannersResponse {
        val response = neonClient.post("api/v3/banners/all") {
            setBody(request)
        }
        return response.body<AdvBannersResponse>()
    }

    override suspend fun sendFavoriteEvent(request: NeonFavoriteEventRequest): NeonGoodsDefaultResponse =
        neonClient.post("api/v3/events/favorite") {
            setBody(request)
        }.body()

    companion object
}
