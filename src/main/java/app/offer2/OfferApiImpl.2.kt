package app.offer2

import app.network.NetworkConfig
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.core.network.offer.dto.OfferEansApi
import ru.sylalio.lanmenix.core.network.offer.dto.OfferListApi

/**
 * Each request is built from the client and headers supplied by NetworkConfig.
 */
internal class OfferApiImpl(
    private val client: NetworkConfig,
) : OfferNetworkClient {

    override suspend fun getOffersByIngredient(
        ingredientId: Int,
        searchWithActiveFlag: String,
        searchWithAnalyzer: String,
        pagePaginationRequest: PaginationSortAndFilterParams?,
        query: Map<String, String?>,
    ): Result<OfferListApi> {
        val httpClient = httpClient()
        val path = "api/v3/offers/ingredient/$ingredientId"
        val headers = headers()
        // Map plus puts the right side last, so these two fixed keys override any same-named
        // entries passed in query.
        val queryParameters = query + mapOf(
            "test_es_se" to searchWithActiveFlag,
            "search_options" to searchWithAnalyzer,
        )
        // Any failure, including network errors and body decoding, is returned as a failed Result
        // instead of being thrown.
        return runCatching {
            HttpStatement(
                HttpRequestBuilder().apply {
                    url(path)
                    method = HttpMethod.Post
                    headers.forEach { (key, value) -> header(key, value) }
                    url {
                        // Entries whose value is null are skipped rather than sent as empty
                        // parameters.
                        queryParameters.forEach { (key, value) ->
                            value?.let { parameters.append(key, it) }
                        }
                    }
                    // The pagination, sort and filter object travels as the POST body, not as
                    // query parameters; it may be null.
                    setBody(pagePaginationRequest)
                },
                httpClient,
            ).execute().body<OfferListApi>()
        }
    }

    override suspend fun getOfferNotifications(): Result<OfferEansApi> {
        val httpClient = httpClient()
        val headers = headers()
        val queryParameters = mapOf(
            "limit" to "1000",
        )
        return runCatching {
            HttpStatement(
                HttpRequestBuilder().apply {
                    url("api/v3/offers/notifications")
                    method = HttpMethod.Get
                    headers.forEach { (key, value) -> header(key, value) }
                    url {
                        queryParameters.forEach { (key, value) ->
                            parameters.append(key, value)
                        }
                    }
                },
                httpClient,
            ).execute().body<OfferEansApi>()
        }
    }

    companion object
}
