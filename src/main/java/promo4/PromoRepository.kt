/*
 * Fetches promotion data over HTTP with the Ktor client and headers that NetworkConfig supplies,
 * and returns each outcome as a Kotlin Result. Every method follows the same path: get the client
 * and headers, build a GET request to a relative path, then decode the body into an API type. Any
 * exception thrown while sending or decoding becomes a failed Result. List and single-promo calls
 * unwrap the BaseDataApi envelope afterwards.
 */
package promo4

import app.network.NetworkConfig
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import ru.sylalio.lanmenix.core.network.base.dto.base.BaseDataApi
import ru.sylalio.lanmenix.core.network.promo.dto.PromoApi
import ru.sylalio.lanmenix.core.network.promo.dto.PromoLegalApi
import ru.sylalio.lanmenix.core.network.promo.dto.PromoMainApi
import ru.sylalio.lanmenix.core.network.promo.dto.v4.PromotionsListApi

class PromoRepository(
    private val networkConfig: NetworkConfig
) : PromoService {

    /**
     * Read from networkConfig each time a request is built rather than stored in this class.
     */
    private fun getHeaders(): Map<String, String> = networkConfig.headers

    private fun getClient(): HttpClient = networkConfig.httpClient

    override suspend fun getPromoLegal(id: String): Result<PromoLegalApi> {
        val client = getClient()
        // The id goes into the path as given, so id "42" yields api/v3/specials/42/legacy.
        val url = "api/v3/specials/$id/legacy"
        val headers: Map<String, String> = getHeaders()

        // runCatching turns network and decoding exceptions into Result.failure instead of letting
        // them reach the caller.
        return runCatching {
            val call = client.request {
                this.url(url)
                method = HttpMethod.Get
                headers.forEach { (name, value) ->
                    header(name, value)
                }
            }
            // If the body cannot be decoded as PromoLegalApi, this throws inside runCatching and
            // so yields a failure.
            call.body<PromoLegalApi>()
        }
    }

    override suspend fun getPromoMain(): Result<PromoMainApi> {
        val client = getClient()
        val url = "api/v3/specials_main"
        val headers: Map<String, String> = getHeaders()

        return runCatching {
            val call = client.request {
                this.url(url)
                method = HttpMethod.Get
                headers.forEach { (name, value) ->
                    header(name, value)
                }
            }
            call.body<PromoMainApi>()
        }
    }

    override suspend fun getPromos(): Result<List<PromoApi>> {
        val client = getClient()
        val url = "api/v3/specials"
        val headers: Map<String, String> = getHeaders()

        return runCatching {
            val call = client.request {
                this.url(url)
                method = HttpMethod.Get
                headers.forEach { (name, value) ->
                    header(name, value)
                }
            }
            // The list comes wrapped in BaseDataApi, and the map that follows returns only its
            // data list; map does not catch exceptions thrown by its own transform.
            call.body<BaseDataApi<PromoApi>>()
        }.map { it.data }
    }

    override suspend fun getPromotionsList(
        cityCode: String,
        promotionId: String,
        platform: String
    ): Result<PromotionsListApi> {
        val client = getClient()
        val url = "api/v4/promotions/$promotionId"
        val headers: Map<String, String> = getHeaders()
        // Sent as query parameters, not headers, in the fixed order cityCode then platform.
        val params = mapOf(
            "cityCode" to cityCode,
            "platform" to platform
        )

        return runCatching {
            val call = client.request {
                // The path is set first and the url block below then adds parameters to that
                // builder, so promotionId "7", cityCode "c1" and platform "web" give
                // api/v4/promotions/7?cityCode=c1&platform=web.
                this.url(url)
                method = HttpMethod.Get
                headers.forEach { (name, value) ->
                    header(name, value)
                }

                // query parameters
                url {
                    params.forEach { (name, value) ->
                        parameters.append(name, value)
                    }
                }
            }
            call.body<PromotionsListApi>()
        }
    }

    override suspend fun getPromo(id: String): Result<PromoApi> {
        val client = getClient()
        val url = "api/v3/specials/$id"
        val headers: Map<String, String> = getHeaders()

        return runCatching {
            val call = client.request {
                this.url(url)
                method = HttpMethod.Get
                headers.forEach { (name, value) ->
                    header(name, value)
                }
            }
            // mapCatching is used because first() throws NoSuchElementException on an empty data
            // list, and that case must come back as a failed Result.
            call.body<BaseDataApi<PromoApi>>()
        }.mapCatching { it.data.first() }
    }

    // The codes go comma-separated in one "codes" parameter; the answer is the same envelope as the list.
    override suspend fun getPromosByCodes(codes: String): Result<List<PromoApi>> {
        val client = getClient()
        val headers: Map<String, String> = getHeaders()

        return runCatching {
            val call = client.request {
                this.url("api/v3/specials")
                method = HttpMethod.Get
                headers.forEach { (name, value) ->
                    header(name, value)
                }
                // The whole string is one value, so codes "A,B" adds a single codes parameter
                // whose value is A,B.
                url { parameters.append("codes", codes) }
            }
            call.body<BaseDataApi<PromoApi>>()
        }.map { it.data }
    }

    companion object
}
