package app.offer2

import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.http.HttpMethod
import app.network.NetworkConfig
import ru.sylalio.lanmenix.core.network.offer.dto.OffersApi
import ru.sylalio.lanmenix.core.network.offer.dto.loyalty.LoyaltyCardOffersApi

class OfferApiImpl(
    private val client: NetworkConfig,
) : OfferNetworkClient {

    override suspend fun getFullOffersByEan(ean: String, params: Map<String, String>): Result<OffersApi> {
        // The client and headers are read once, before the request is built, so the whole request
        // uses the same values.
        val requestClient = httpClient
        val requestPath = "api/v3/offers/full/ean/$ean"
        val requestHeaders = headers
        // runCatching returns any exception thrown by the request or by body decoding as a failed
        // Result, so callers check the Result instead of catching exceptions.
        return runCatching {
            requestClient.request(requestPath) {
                method = HttpMethod.c()
                // Each header entry is added to this request only; an empty map adds no headers.
                requestHeaders.forEach { (key, value) ->
                    header(key, value)
                }
                url {
                    // Passes the given params on as query parameters.
                    params.forEach { (key, value) ->
                        parameters.append(key, value)
                    }
                }
            }.body<OffersApi>()
        }
    }

    override suspend fun getLoyaltyCardOffers(cardId: String, type: Int): Result<LoyaltyCardOffersApi> {
        val requestClient = httpClient
        // Both values are inserted into the path as they are, so type appears as its decimal
        // digits.
        val requestPath = "api/v3/card/$cardId/$type"
        val requestHeaders = headers
        return runCatching {
            requestClient.request(requestPath) {
                method = HttpMethod.c()
                requestHeaders.forEach { (key, value) ->
                    header(key, value)
                }
            }.body<LoyaltyCardOffersApi>()
        }
    }

    override suspend fun getOffers(offerId: String, params: Map<String, String>): Result<OffersApi> {
        val requestClient = httpClient
        val requestPath = "api/v3/offers/$offerId"
        val requestHeaders = headers
        return runCatching {
            requestClient.request(requestPath) {
                // This request uses HttpMethod.f(), while the other two requests use
                // HttpMethod.c().
                method = HttpMethod.f()
                requestHeaders.forEach { (key, value) ->
                    header(key, value)
                }
                // Keys come from a Map, so each query name is appended only once.
                url {
                    // Passes the given params on as query parameters.
                    params.forEach { (key, value) ->
                        parameters.append(key, value)
                    }
                }
            }.body<OffersApi>()
        }
    }

    companion object
}
