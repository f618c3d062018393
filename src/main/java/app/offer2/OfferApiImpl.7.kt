package app.offer2

import app.network.NetworkConfig
import fl.a0_2
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import ru.sylalio.lanmenix.core.network.offer.dto.OfferListApi
import ru.sylalio.lanmenix.core.network.offer.dto.PopularSuggestsApi

internal class OfferApiImpl(
    private val client: NetworkConfig,
) : OfferNetworkClient {

    override suspend fun searchOffers(
        query: String,
        testEsSe: String,
        searchOptions: String,
        queryParams: Map<String, String>
    ): Result<OfferListApi> {
        val httpClient = getHttpClient()
        // query is interpolated into the path unencoded, so callers must pass a value that is
        // already valid as a path segment.
        val path = "api/v3/offers/search/$query"
        val headers = getHeaders()

        // Map plus is right-biased, so if queryParams already holds "test_es_se" or
        // "search_options", the explicit arguments replace those values rather than adding a
        // second copy.
        val allParams = queryParams + mapOf(
            "test_es_se" to testEsSe,
            "search_options" to searchOptions
        )

        // Any failure, including transport errors and body deserialization errors, is returned as
        // Result.failure instead of thrown.
        return runCatching {
            httpClient.request(path) {
                method = a0_2.b.c()
                headers.forEach { (key, value) -> header(key, value) }
                // append adds to existing values, so a key already on the base URL gets repeated.
                url { allParams.forEach { (key, value) -> parameters.append(key, value) } }
            }.body<OfferListApi>()
        }
    }

    override suspend fun fetchOffers(queryParams: Map<String, String>): Result<OfferListApi> {
        val httpClient = getHttpClient()
        val path = "api/v3/offers/search"
        val headers = getHeaders()
        return runCatching {
            httpClient.request(path) {
                method = a0_2.b.f()
                headers.forEach { (key, value) -> header(key, value) }
                url { queryParams.forEach { (key, value) -> parameters.append(key, value) } }
            }.body<OfferListApi>()
        }
    }

    override suspend fun fetchPopularSuggests(): Result<PopularSuggestsApi> {
        val httpClient = getHttpClient()
        val path = "api/v3/suggest/popular"
        val headers = getHeaders()
        return runCatching {
            httpClient.request(path) {
                method = a0_2.b.c()
                headers.forEach { (key, value) -> header(key, value) }
            }.body<PopularSuggestsApi>()
        }
    }

    companion object
}
