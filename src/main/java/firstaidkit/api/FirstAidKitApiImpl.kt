/*
 * Implements FirstAidKitApi as thin HTTP calls through the Ktor client from NetworkConfig, one
 * request per method against the api/v3/prinetia endpoints. Each method reads the client and
 * headers once, copies every header onto its request, attaches a body object where needed and
 * decodes the response into the declared type. Every call is wrapped in runCatching, so errors
 * come back as a failed Result instead of being thrown. The methods share no state beyond
 * NetworkConfig and need no call order.
 */
package firstaidkit.api

import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import app.network.NetworkConfig
import ru.sylalio.lanmenix.core.network.firstaidkit.dto.AddPrinetiaTypeRequest
import ru.sylalio.lanmenix.core.network.firstaidkit.dto.FirstAidKitTypesResponse
import ru.sylalio.lanmenix.core.network.firstaidkit.dto.PrinetiaItemRequest
import ru.sylalio.lanmenix.core.network.firstaidkit.dto.PrinetiaItemResponse
import ru.sylalio.lanmenix.core.network.firstaidkit.dto.PrinetiaNotificationStateApi
import ru.sylalio.lanmenix.core.network.firstaidkit.dto.PrinetiaResponse

internal class FirstAidKitApiImpl(
    private val networkConfig: NetworkConfig,
) : FirstAidKitApi {

    /**
     * A getter, not a stored value: each read calls networkConfig.headers() again, so every method
     * copies it into a local once before building its request.
     */
    private val headers get() = networkConfig.headers()

    /**
     * Also re-evaluated on each read; each method takes the client once, so a single call reads
     * the config only once.
     */
    private val client get() = networkConfig.httpClient()

    override suspend fun setNotificationState(
        enabled: Boolean
    ): Result<Unit> {
        val httpClient = client
        val requestHeaders = headers
        val body = PrinetiaNotificationStateApi(enabled)
        // Both the send and body<Unit>() run inside runCatching, so a failure in either gives
        // Result.failure; on success only Unit is kept, not the response content.
        return runCatching {
            httpClient.post {
                url("api/v3/prinetia/tools/notification")
                // Each entry of the captured map becomes one request header; every method repeats
                // this loop.
                requestHeaders.forEach { header(it.key, it.value) }
                setBody(body)
            }.body<Unit>()
        }
    }

    /**
     * Returns the active items with the same query as getArchivedPrinetia; only the path differs.
     */
    override suspend fun getPrinetia(): Result<PrinetiaResponse> {
        val httpClient = client
        val requestHeaders = headers
        // Query parameters sent with the list request
        val params = mapOf(
            "offset" to "0",
            "limit" to "0",
            "order" to "asc",
            "sort" to "expires_at"
        )
        return runCatching {
            httpClient.get {
                url("api/v3/prinetia/prinetia")
                requestHeaders.forEach { header(it.key, it.value) }
                // Runs after url(...) above and appends the four pairs to that path's query,
                // giving api/v3/prinetia/prinetia?offset=0&limit=0&order=asc&sort=expires_at.
                url { params.forEach { (key, value) -> parameters.append(key, value) } }
            }.body<PrinetiaResponse>()
        }
    }

    override suspend fun archiveItem(
        id: String
    ): Result<PrinetiaItemResponse> {
        val httpClient = client
        // The id is put into the path as given, so id "42" gives
        // api/v3/prinetia/prinetia/item/42/archive; the request is a POST with no body.
        val path = "api/v3/prinetia/prinetia/item/$id/archive"
        val requestHeaders = headers
        return runCatching {
            httpClient.post {
                url(path)
                requestHeaders.forEach { header(it.key, it.value) }
            }.body<PrinetiaItemResponse>()
        }
    }

    /**
     * Keep these parameters in step with getPrinetia; both lists are requested the same way.
     */
    override suspend fun getArchivedPrinetia(): Result<PrinetiaResponse> {
        val httpClient = client
        val requestHeaders = headers
        // Query parameters sent with the list request
        val params = mapOf(
            "offset" to "0",
            "limit" to "0",
            "order" to "asc",
            "sort" to "expires_at"
        )
        return runCatching {
            httpClient.get {
                url("api/v3/prinetia/prinetia/archive")
                requestHeaders.forEach { header(it.key, it.value) }
                url { params.forEach { (key, value) -> parameters.append(key, value) } }
            }.body<PrinetiaResponse>()
        }
    }

    override suspend fun addItem(
        request: PrinetiaItemRequest
    ): Result<PrinetiaItemResponse> {
        val httpClient = client
        val requestHeaders = headers
        return runCatching {
            // Creating an item uses PATCH on the item path with no id, while updateItem sends the
            // same request type by PATCH to item/{id}, so only the path tells the two apart.
            httpClient.patch {
                url("api/v3/prinetia/prinetia/item")
                requestHeaders.forEach { header(it.key, it.value) }
                setBody(request)
            }.body<PrinetiaItemResponse>()
        }
    }

    override suspend fun deleteItem(
        id: String
    ): Result<Unit> {
        val httpClient = client
        val path = "api/v3/prinetia/prinetia/item/$id"
        val requestHeaders = headers
        return runCatching {
            // DELETE with no body; a successful Result holds Unit, so callers learn only that the
            // call did not throw.
            httpClient.delete {
                url(path)
                requestHeaders.forEach { header(it.key, it.value) }
            }.body<Unit>()
        }
    }

    override suspend fun getTypes(): Result<FirstAidKitTypesResponse> {
        val httpClient = client
        val requestHeaders = headers
        return runCatching {
            httpClient.get {
                // A GET on the same path that addType sends PATCH to; this call decodes into
                // FirstAidKitTypesResponse.
                url("api/v3/prinetia/types")
                requestHeaders.forEach { header(it.key, it.value) }
            }.body<FirstAidKitTypesResponse>()
        }
    }

    /**
     * Adding a type returns the whole prinetia response, not a types response.
     */
    override suspend fun addType(name: String): Result<PrinetiaResponse> {
        val httpClient = client
        val requestHeaders = headers
        // The name is wrapped as given, with no trimming or empty check here.
        val request = AddPrinetiaTypeRequest(name)
        return runCatching {
            httpClient.patch {
                url("api/v3/prinetia/types")
                requestHeaders.forEach { header(it.key, it.value) }
                setBody(request)
            }.body<PrinetiaResponse>()
        }
    }

    override suspend fun updateItem(
        id: String,
        request: PrinetiaItemRequest
    ): Result<PrinetiaItemResponse> {
        val httpClient = client
        val path = "api/v3/prinetia/prinetia/item/$id"
        val requestHeaders = headers
        return runCatching {
            // Uses the same path as deleteItem but sends PATCH with a body, and returns the
            // decoded PrinetiaItemResponse.
            httpClient.patch {
                url(path)
                requestHeaders.forEach { header(it.key, it.value) }
                setBody(request)
            }.body<PrinetiaItemResponse>()
        }
    }

    companion object
}
