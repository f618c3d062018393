package app.offer2

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import app.network.NetworkConfig
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.core.network.offer.dto.OfferListApi
import ru.sylalio.lanmenix.core.network.offer.dto.OffersApi

class OfferApiImpl(
    networkConfig: NetworkConfig,
) : OfferNetworkClient {
    private val client: NetworkConfig = networkConfig

    companion object

    private fun getHeaders(): Map<String, String> {
        return client.headers()
    }

    private fun getHttpClient(): HttpClient {
        return client.httpClient()
    }

    override suspend fun searchOffers(
        productChrcIds: List<String>?,
        dto: PaginationSortAndFilterParams?,
        urlParams: Map<String, String>?
    ): Result<OfferListApi> {
        val httpClient = getHttpClient()
        val path = "api/v3/offers/search"
        val headers = getHeaders()
        // Each id becomes its own repeated query parameter under this key, so a list of ["a","b"]
        // gives two entries rather than one joined value.
        val productChrcKey = "raw_filters[CITY_PROPERTY.SPECIALS_TRANSLIT][]"

        // Network, HTTP and body-parsing exceptions are captured into a failed Result rather than
        // thrown to the caller.
        return runCatching {
            httpClient.request(path) {
                method = HttpMethod.Post
                headers.forEach { (key, value) -> header(key, value) }
                // Product ids and extra parameters are sent as query parameters
                url {
                    // A null list adds no filter parameter at all; an empty list also adds none.
                    productChrcIds?.let { parameters.appendAll(productChrcKey, it) }
                    urlParams?.forEach { (key, value) -> parameters.append(key, value) }
                }
                // The sort, paging and filter params go in the POST body while the filters above
                // go in the query string.
                setBody(dto)
            }.body<OfferListApi>()
        }
    }

    override suspend fun getFullOffer(
        num: String?,
        urlParams: Map<String, String>?
    ): Result<OffersApi> {
        val httpClient = getHttpClient()
        // A null num is interpolated as the literal text "null" in the path.
        val path = "api/v3/offers/full/$num"
        val headers = getHeaders()

        return runCatching {
            httpClient.request(path) {
                method = HttpMethod.Get
                headers.forEach { (key, value) -> header(key, value) }
                url {
                    urlParams?.forEach { (key, value) -> parameters.append(key, value) }
                }
            }.body<OffersApi>()
        }
    }
}
