/*
 * Turns one configured Ktor HttpClient and its header map, both read from NetworkConfig, into
 * suspend calls against relative "api/v3/..." paths. Each call fetches the client and headers,
 * builds a request with a fixed method, copies every configured header onto it, sets a body where
 * the call has one, and decodes the reply into Unit or a DTO. Exceptions thrown while sending or
 * decoding are caught by runCatching and returned as a failed Result instead of being thrown.
 * Apart from the config, no state is kept between calls, and loadReserveConfig only forwards to
 * fetchFeatures.
 */
package api.models

import app.network.NetworkConfig
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.utils.EmptyContent
import io.ktor.http.HttpMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.sylalio.lanmenix.core.network.common.dto.AppLinkApi
import ru.sylalio.lanmenix.core.network.common.dto.UrlInfoApi
import ru.sylalio.lanmenix.core.network.common.dto.push.UuIdApi
import ru.sylalio.lanmenix.core.network.dto.VersionApi
import io.ktor.client.request.parameter
import ru.sylalio.lanmenix.core.network.common.dto.rfc.ReserveFirebaseConfigApi
import ru.sylalio.lanmenix.core.network.common.dto.rfc.ReserveRemoteConfigDataParams

public class NetworkDataSourceImpl(
    private val networkConfig: NetworkConfig,
) : AppInfoProvider, NetworkClient {

    /**
     * getHeaders and getDefaultHeaders return the same networkConfig.headers map: the public one
     * serves the interface, and the private one feeds the request builders.
     */
    override fun getHeaders(): Map<String, String> =
        networkConfig.headers

    private fun getDefaultHeaders(): Map<String, String> =
        networkConfig.headers

    /**
     * The client is read from the config on every call rather than kept in a field of this class.
     */
    private fun getHttpClient(): HttpClient =
        networkConfig.httpClient

    /**
     * Unlike the other calls, this one switches to Dispatchers.IO before building
     * the request, and its body is the flag itself, sent as a Boolean.
     */
    override suspend fun sendRequestWithFlag(
        flag: Boolean,
        url: String,
    ): Result<Unit> =
        withContext(Dispatchers.IO) {
            // The client and headers are fetched outside runCatching, so an exception thrown here
            // propagates to the caller instead of becoming a failed Result.
            val httpClient = getHttpClient()
            val defaultHeaders = getDefaultHeaders()
            runCatching {
                val response = httpClient.request(url) {
                    method = HttpMethod.Get
                    defaultHeaders.forEach { (key, value) ->
                        header(key, value)
                    }
                    setBody(flag)
                }
                // Decoding as Unit discards any payload, so success only means that the request
                // and decoding did not throw.
                response.body<Unit>()
            }
        }

    override suspend fun putPushById(
        id: String,
        jsonBody: UuIdApi?,
    ): Result<Unit> {
        // As in sendRequestWithFlag, the client and header lookups sit outside runCatching, so
        // only exceptions from the request and decoding are wrapped.
        val httpClient = getHttpClient()

        val url = "api/v3/push/$id"
        val defaultHeaders = getDefaultHeaders()

        return runCatching {
            val response = httpClient.request(url) {
                // putPushById and deletePushById share the same "api/v3/push/$id" path and differ only
                // in the method.
                method = HttpMethod.Put
                defaultHeaders.forEach { (key, value) ->
                    header(key, value)
                }
                // a missing body is sent as the empty body
                if (jsonBody != null) setBody(jsonBody) else setBody(EmptyContent)
            }
            response.body<Unit>()
        }
    }

    /**
     * Unlike the other push calls, postPush uses the bare "api/v3/push" path with no id and never
     * sets a body.
     */
    override suspend fun postPush(): Result<Unit> {
        val httpClient = getHttpClient()

        val url = "api/v3/push"
        val defaultHeaders = getDefaultHeaders()

        return runCatching {
            val response = httpClient.request(url) {
                method = HttpMethod.Post
                defaultHeaders.forEach { (key, value) ->
                    header(key, value)
                }
            }
            response.body<Unit>()
        }
    }

    override suspend fun deletePushById(
        id: String,
        jsonBody: UuIdApi?,
    ): Result<Unit> {
        val httpClient = getHttpClient()

        val url = "api/v3/push/$id"
        val defaultHeaders = getDefaultHeaders()

        return runCatching {
            val response = httpClient.request(url) {
                method = HttpMethod.Delete
                defaultHeaders.forEach { (key, value) ->
                    header(key, value)
                }
                // A null body is replaced by EmptyContent, so a request body is always set for this call.
                if (jsonBody != null) setBody(jsonBody) else setBody(EmptyContent)
            }
            response.body<Unit>()
        }
    }

    override suspend fun fetchFeatures(
        jsonBody: ReserveRemoteConfigDataParams?,
    ): Result<ReserveFirebaseConfigApi> {
        val httpClient = getHttpClient()

        // fetchFeatures sends ReserveRemoteConfigDataParams but reads the reply as
        // ReserveFirebaseConfigApi, so the request and response types are declared apart.
        val url = "api/v3/handbook/features"
        val defaultHeaders = getDefaultHeaders()

        return runCatching {
            val response = httpClient.request(url) {
                method = HttpMethod.Put
                defaultHeaders.forEach { (key, value) ->
                    header(key, value)
                }
                if (jsonBody != null) setBody(jsonBody) else setBody(EmptyContent)
            }
            // A reply that cannot be decoded as ReserveFirebaseConfigApi throws inside runCatching
            // and comes back as a failed Result.
            response.body<ReserveFirebaseConfigApi>()
        }
    }

    override suspend fun fetchAppLink(
        jsonBody: String,
    ): Result<AppLinkApi> {
        val httpClient = getHttpClient()

        val url = "api/v3/urlinfo"
        val defaultHeaders = getDefaultHeaders()
        // The raw string is wrapped in UrlInfoApi before the request is built, so it is sent as
        // that object rather than as a bare string.
        val body = UrlInfoApi(jsonBody)

        return runCatching {
            val response = httpClient.request(url) {
                method = HttpMethod.Put
                defaultHeaders.forEach { (key, value) ->
                    header(key, value)
                }
                setBody(body)
            }
            response.body<AppLinkApi>()
        }
    }

    /**
     * Here the client and header lookups sit inside runCatching, so a failure to read the config
     * also comes back as a failed Result.
     */
    override suspend fun getVersion(isDebug: Boolean, abi: String): Result<VersionApi> =
        runCatching {
            getHttpClient().request("api/v3/version") {
                method = HttpMethod.Get
                getDefaultHeaders().forEach { (key, value) -> header(key, value) }
                // This is the only call that sends its inputs as query parameters; for example,
                // isDebug = true and abi = "arm64-v8a" produce
                // api/v3/version?debug=true&abi=arm64-v8a.
                parameter("debug", isDebug)
                parameter("abi", abi)
            }.body<VersionApi>()
        }

    /** The reserve remote config the remote-config repository loads is the features handbook. */
    override suspend fun loadReserveConfig(params: ReserveRemoteConfigDataParams): Result<ReserveFirebaseConfigApi> =
        fetchFeatures(params)

    public companion object {
    }
}
