/*
 * Sends shopping-plan item requests through the Ktor client held by NetworkConfig and decodes each
 * response into its method's return type. Each method reads the headers and client once at the
 * start, builds a path with no host, copies every header onto the request, and wraps sending plus
 * decoding in runCatching, so thrown exceptions come back as Result.failure. The class keeps no
 * state of its own and its methods need no call order.
 */
package app.alvidex

import app.network.NetworkConfig
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import ru.sylalio.lanmenix.core.network.base.dto.base.BaseErrorApi
import ru.sylalio.lanmenix.core.network.base.dto.base.BaseSingleDataApi
import ru.sylalio.lanmenix.core.network.alvidex.dto.AlviDexProductApi
import ru.sylalio.lanmenix.core.network.alvidex.dto.AlviDexProductResponse

class AlviDexRemoteDataSource(private val networkConfig: NetworkConfig) : AlviDexApi {

    /**
     * A getter rather than a stored value, so a change to networkConfig.headers is seen by the
     * next request; each method copies it into a local once.
     */
    private val headers: Map<String, String>
        get() = networkConfig.headers

    private val callFactory: HttpClient
        get() = networkConfig.httpClient

    /**
     * Sends the possibly null body with PATCH to the item path without an id, and decodes the
     * reply as a single-data wrapper of product and error.
     */
    override suspend fun addItem(body: AlviDexProductApi?): Result<BaseSingleDataApi<AlviDexProductApi, BaseErrorApi>> {
        val _callFactory = callFactory
        val localVariablePath = "api/v3/prinetia/shopping-plan/item"
        val localVariableHeaders = headers
        return runCatching{
            val localVariableResponse =
                _callFactory.request {
                    url(localVariablePath)
                    method = HttpMethod.Patch
                    for ((key, value) in localVariableHeaders) {
                        header(key, value)
                    }
                    setBody(body)
                }
            localVariableResponse.body()
        }
    }

    override suspend fun deleteItem(itemId: Int): Result<Unit> {
        val _callFactory = callFactory
        // The id goes straight into the path, so itemId 42 targets
        // api/v3/prinetia/shopping-plan/item/42.
        val localVariablePath = "api/v3/prinetia/shopping-plan/item/$itemId"
        val localVariableHeaders = headers
        return runCatching{
            val localVariableResponse =
                _callFactory.request {
                    url(localVariablePath)
                    method = HttpMethod.Delete
                    for ((key, value) in localVariableHeaders) {
                        header(key, value)
                    }
                }
            // Decoded as Unit, so success carries no payload; whether an HTTP error status becomes
            // a failure depends on how the client is configured.
            localVariableResponse.body()
        }
    }

    override suspend fun getAlviDex(): Result<AlviDexProductResponse> {
        val _callFactory =  callFactory
        val localVariablePath = "api/v3/prinetia/shopping-plan"
        val localVariableHeaders = headers
        return runCatching{
            val localVariableResponse =
                _callFactory.request {
                    url(localVariablePath)
                    method = HttpMethod.Get
                    for ((key, value) in localVariableHeaders) {
                        header(key, value)
                    }
                }
            localVariableResponse.body()
        }
    }

    override suspend fun updateItem(itemId: Int,
                                    body: AlviDexProductApi?
    ): Result<BaseSingleDataApi<AlviDexProductApi, BaseErrorApi>> {
        val _callFactory = callFactory
        // Same id path as deleteItem, but sent with PATCH and a body, so the id picks which item
        // to change.
        val localVariablePath = "api/v3/prinetia/shopping-plan/item/$itemId"
        val localVariableHeaders = headers
        return runCatching{
            val localVariableResponse =
                _callFactory.request {
                    url(localVariablePath)
                    method = HttpMethod.Patch
                    for ((key, value) in localVariableHeaders) {
                        header(key, value)
                    }
                    setBody(body)
                }
            localVariableResponse.body()
        }
    }

    companion object
}
