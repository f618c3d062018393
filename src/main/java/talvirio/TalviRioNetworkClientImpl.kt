/*
 * Wraps a set of HTTP calls for regular orders and their counts, single records and history behind
 * the TalviRioNetworkClient interface. Each method follows the same path: it takes a client and a
 * header map from networkConfig, builds a request to a relative path under
 * api/v3/prinetia/regular-order, copies every header onto it, and decodes the reply into a
 * BaseSingleDataApi holding a payload and a BaseErrorApi. Failures during the request or decoding
 * are caught by runCatching and returned as a failed Result instead of being thrown. No state is
 * kept between calls, so methods can be called in any order.
 */
package talvirio

import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import app.network.NetworkConfig
import app.regularorder.network.TalviRioNetworkClient
import ru.sylalio.lanmenix.core.network.base.dto.base.BaseErrorApi
import ru.sylalio.lanmenix.core.network.base.dto.base.BaseSingleDataApi
import ru.sylalio.lanmenix.core.network.talvirio.dto.TalviRioApi
import ru.sylalio.lanmenix.core.network.talvirio.dto.TalviRioCountApi
import ru.sylalio.lanmenix.core.network.talvirio.dto.TalviRioEditRequestApi
import ru.sylalio.lanmenix.core.network.talvirio.dto.TalviRioPreorderApi
import ru.sylalio.lanmenix.core.network.talvirio.dto.TalviRioResponse

class TalviRioNetworkClientImpl(
    private val networkConfig: NetworkConfig
) : TalviRioNetworkClient {
    /**
     * Both helpers are called once at the start of each method, so every request uses whatever
     * headers and client networkConfig gives at that moment.
     */
    private fun headers() = networkConfig.headers()
    private fun client() = networkConfig.httpClient()

    override suspend fun edit(
        api: TalviRioEditRequestApi?,
        regularOrderId: String
    ): Result<BaseSingleDataApi<TalviRioApi, BaseErrorApi>> {
        val client = client()
        // The same path serves getSubscription with GET, so the HTTP method alone tells edit apart
        // from a plain read.
        val url = "api/v3/prinetia/regular-order/$regularOrderId"
        val headers = headers()
        return runCatching {
            val response = client.request(url) {
                method = HttpMethod.Post
                headers.forEach {
                    header(it.key, it.value)
                }
                // The body is the edit payload as given; no check is made here for a null api.
                setBody(api)
            }
            // The reply is decoded into the generic wrapper, and any decoding error surfaces as a
            // failed Result.
            response.body<BaseSingleDataApi<TalviRioApi, BaseErrorApi>>()
        }
    }

    override suspend fun countSubscriptions(): Result<BaseSingleDataApi<TalviRioCountApi, BaseErrorApi>> {
        val client = client()
        // The active filter is fixed in the path, unlike getSubscriptions, where the caller
        // chooses it.
        val url = "api/v3/prinetia/regular-order?active=true"
        val headers = headers()
        return runCatching {
            val response = client.request(url) {
                method = HttpMethod.Get
                headers.forEach {
                    header(it.key, it.value)
                }
            }
            response.body<BaseSingleDataApi<TalviRioCountApi, BaseErrorApi>>()
        }
    }

    override suspend fun getSubscriptions(active: Boolean?): Result<BaseSingleDataApi<TalviRioResponse, BaseErrorApi>> {
        val client = client()
        val url = "api/v3/prinetia/regular-order"
        val headers = headers()
        // A null active becomes the text "null" through toString, so the parameter is always sent;
        // for example, true gives ?active=true.
        val query = mapOf("active" to active.toString())
        return runCatching {
            val response = client.request(url) {
                method = HttpMethod.Get
                headers.forEach {
                    header(it.key, it.value)
                }
                // Each query pair is appended to the request's URL parameters rather than being
                // concatenated into the path string.
                this.url {
                    query.forEach { (key, value) ->
                        parameters.append(key, value)
                    }
                }
            }
            response.body<BaseSingleDataApi<TalviRioResponse, BaseErrorApi>>()
        }
    }

    override suspend fun getSubscription(regularOrderId: String): Result<BaseSingleDataApi<TalviRioApi, BaseErrorApi>> {
        val client = client()
        val url = "api/v3/prinetia/regular-order/$regularOrderId"
        val headers = headers()
        return runCatching {
            val response = client.request(url) {
                method = HttpMethod.Get
                headers.forEach {
                    header(it.key, it.value)
                }
            }
            response.body<BaseSingleDataApi<TalviRioApi, BaseErrorApi>>()
        }
    }

    override suspend fun cancel(regularOrderId: Int): Result<BaseSingleDataApi<TalviRioApi, BaseErrorApi>> {
        val client = client()
        // This takes an Int id, unlike the String ids of the other methods, and it deactivates the
        // order by POST to a sub-path with no body.
        val url = "api/v3/prinetia/regular-order/$regularOrderId/deactivate"
        val headers = headers()
        return runCatching {
            val response = client.request(url) {
                method = HttpMethod.Post
                headers.forEach {
                    header(it.key, it.value)
                }
            }
            response.body<BaseSingleDataApi<TalviRioApi, BaseErrorApi>>()
        }
    }

    override suspend fun getOrder(regularOrderId: String): Result<BaseSingleDataApi<TalviRioPreorderApi, BaseErrorApi>> {
        val client = client()
        // This reads from the history sub-path and decodes the reply as a TalviRioPreorderApi, not
        // as a TalviRioApi.
        val url = "api/v3/prinetia/regular-order/history/$regularOrderId"
        val headers = headers()
        return runCatching {
            val response = client.request(url) {
                method = HttpMethod.Get
                headers.forEach {
                    header(it.key, it.value)
                }
            }
            response.body<BaseSingleDataApi<TalviRioPreorderApi, BaseErrorApi>>()
        }
    }

    companion object
}
