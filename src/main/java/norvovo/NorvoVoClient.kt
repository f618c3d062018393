/*
 * Wraps a group of HTTP endpoints behind the PelsaRaApiClient interface, one suspend method per
 * endpoint. Each call fetches an HttpClient and a header map from networkConfig, builds a GET or
 * POST on a relative path, copies every header onto the request and decodes the response body into
 * the method's declared return type. Any exception thrown while sending the request or decoding
 * the body is caught by runCatching and returned as a failed Result. The class keeps no state of
 * its own besides networkConfig, so its calls have no required order.
 */
package norvovo

import app.network.NetworkConfig
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import ru.sylalio.lanmenix.core.network.order.dto.GarlaVikWithdrawApi as OrderGarlaVikRequestApi
import ru.sylalio.lanmenix.core.network.sber.dto.SberBonusesInfoApi
import ru.sylalio.lanmenix.core.network.sber.dto.PelsaRaApi
import ru.sylalio.lanmenix.core.network.sber.dto.SberIdEnableApi
import ru.sylalio.lanmenix.core.network.sber.dto.NorvoVoApi
import ru.sylalio.lanmenix.core.network.sber.dto.garlavik.GarlaVikEarnApi
import ru.sylalio.lanmenix.core.network.dto.bonus.sber.UserLoyaltyResponse
import ru.sylalio.lanmenix.core.network.sber.dto.garlavik.GarlaVikApi
import ru.sylalio.lanmenix.core.network.sber.dto.garlavik.GarlaVikInfoApi

class NorvoVoClient(private val networkConfig: NetworkConfig) : PelsaRaApiClient {

    /**
     * Not cached: each request asks networkConfig again, so it uses whatever client the config
     * supplies at that moment.
     */
    private fun getHttpClient(): HttpClient {
        return networkConfig.httpClient()
    }

    /**
     * Also fetched per request; every entry of the returned map becomes a request header.
     */
    private fun getHeaders(): Map<String, String> {
        return networkConfig.headers()
    }

    /**
     * Returns success only if the POST completes and its body decodes as Unit; the response
     * carries no data back to the caller.
     */
    override suspend fun registerSberUser(smsConfirmed: Boolean): Result<Unit> {
        val httpClient = getHttpClient()
        val requestHeaders = getHeaders()
        return runCatching {
            httpClient
                .post("api/v3/proxy/payment/sber/bonus/register_user") {
                    headers.apply {
                        // append adds a value beside any already present for that name rather than
                        // replacing it.
                        requestHeaders.forEach { t, u ->
                            append(t, u)
                        }
                    }
                    // The bare boolean is the entire request body, not a named field, so its wire
                    // form depends on how the client serializes a Boolean.
                    setBody(smsConfirmed)
                }
                .body()
        }
    }

    /**
     * A plain GET with no body or parameters; the decoded SberIdEnableApi is returned as is.
     */
    override suspend fun getSberIdEnable(): Result<SberIdEnableApi> {
        val httpClient = getHttpClient()
        val requestHeaders = getHeaders()
        return runCatching {
            httpClient
                .get("api/v3/sberid/ping") {
                    headers.apply {
                        requestHeaders.forEach { t, u ->
                            append(t, u)
                        }
                    }
                }
                .body()
        }
    }

    /**
     * Returns the server's GarlaVikEarnApi for the given sum; nothing is computed locally.
     */
    override suspend fun earnGarlaVik(totalSum: Double): Result<GarlaVikEarnApi> {
        val httpClient = getHttpClient()
        val requestHeaders = getHeaders()
        return runCatching {
            httpClient
                .get("api/v3/sb_bonuses/earn") {
                    headers.apply {
                        requestHeaders.forEach { t, u ->
                            append(t, u)
                        }
                    }
                    // Double.toString decides the text: 150.0 is sent as "150.0", and 10000000.0
                    // as "1.0E7", since values of 10^7 or more switch to exponent form.
                    parameter("totalSum", totalSum.toString())
                }
                .body()
        }
    }

    /**
     * Both branches hit the same path; they differ only in whether a bindingId query parameter is
     * attached.
     */
    override suspend fun getUserLoyalty(bindingId: String?): Result<UserLoyaltyResponse> {
        // Null, "" and "   " all count as missing, so a blank id never reaches the server.
        return if (bindingId.isNullOrBlank()) {
            val httpClient = getHttpClient()
            val requestHeaders = getHeaders()
            runCatching {
                httpClient
                    .get("api/v3/user/sb-loyalty") {
                        headers.apply {
                            requestHeaders.forEach { t, u ->
                                append(t, u)
                            }
                        }
                    }
                    .body()
            }
        } else {
            val httpClient = getHttpClient()
            val requestHeaders = getHeaders()
            runCatching {
                httpClient
                    .get("api/v3/user/sb-loyalty") {
                        headers.apply {
                            requestHeaders.forEach { t, u ->
                                append(t, u)
                            }
                        }
                        // Reached only when bindingId is non-blank, so the value sent is never
                        // null or empty.
                        parameter("bindingId", bindingId)
                    }
                    .body()
            }
        }
    }

    /**
     * Like the other handbook reads, a header-only GET whose body decodes straight into the return
     * type.
     */
    override suspend fun getPelsaRa(): Result<PelsaRaApi> {
        val httpClient = getHttpClient()
        val requestHeaders = getHeaders()
        return runCatching {
            httpClient
                .get("api/v3/handbook/sber/features") {
                    headers.apply {
                        requestHeaders.forEach { t, u ->
                            append(t, u)
                        }
                    }
                }
                .body()
        }
    }

    /**
     * Same shape as getPelsaRa, against the sb_bonuses info path.
     */
    override suspend fun getSberBonusesInfo(): Result<SberBonusesInfoApi> {
        val httpClient = getHttpClient()
        val requestHeaders = getHeaders()
        return runCatching {
            httpClient
                .get("api/v3/sb_bonuses/info") {
                    headers.apply {
                        requestHeaders.forEach { t, u ->
                            append(t, u)
                        }
                    }
                }
                .body()
        }
    }

    /**
     * Same shape again; only the path and the decoded type differ.
     */
    override suspend fun getGarlaVikInfo(): Result<GarlaVikInfoApi> {
        val httpClient = getHttpClient()
        val requestHeaders = getHeaders()
        return runCatching {
            httpClient
                .get("api/v3/handbook/sber/bonus_info") {
                    headers.apply {
                        requestHeaders.forEach { t, u ->
                            append(t, u)
                        }
                    }
                }
                .body()
        }
    }

    /**
     * A header-only GET on the proxy bonus path, decoded into GarlaVikApi.
     */
    override suspend fun getGarlaVik(): Result<GarlaVikApi> {
        val httpClient = getHttpClient()
        val requestHeaders = getHeaders()
        return runCatching {
            httpClient
                .get("api/v3/proxy/payment/sber/bonus") {
                    headers.apply {
                        requestHeaders.forEach { t, u ->
                            append(t, u)
                        }
                    }
                }
                .body()
        }
    }

    /**
     * The body is serialized from api with no null check, so a null argument is handed to setBody
     * unchanged.
     */
    override suspend fun checkoutGarlaVik(api: OrderGarlaVikRequestApi?): Result<NorvoVoApi> {
        val httpClient = getHttpClient()
        val requestHeaders = getHeaders()
        return runCatching {
            httpClient
                .post("api/v3/checkout/sbspasibo") {
                    headers.apply {
                        requestHeaders.forEach { t, u ->
                            append(t, u)
                        }
                    }
                    setBody(api)
                }
                .body()
        }
    }

    companion object {}
}
