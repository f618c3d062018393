package app.offer2

import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.http.HttpMethod
import app.network.NetworkConfig
import ru.sylalio.lanmenix.core.network.offer.dto.PriceLegalWarningApi
import ru.sylalio.lanmenix.core.network.offer.dto.SuggestOffersApi
import ru.sylalio.lanmenix.core.network.offer.dto.WowSalesApi

/**
 * Each call gets a fresh client and header set from NetworkConfig, so changes to them apply to the
 * next request.
 */
class OfferApiImpl(private val client: NetworkConfig) : OfferNetworkClient {

    companion object {
        private const val ONLINE_PRICE_TEXT_URL = "api/v3/offers/online_price_text"
        private const val SUGGEST_URL = "api/v3/suggest"
        private const val WOW_SALES_URL = "api/v3/wow_sales"
        private const val TEST_ES_SE_PARAM = "test_es_se"
        private const val SEARCH_OPTIONS_PARAM = "search_options"
        private const val OFFSET_PARAM = "offset"
        private const val LIMIT_PARAM = "limit"
    }

    override suspend fun fetchOnlinePriceText(): Result<PriceLegalWarningApi> {
        // Client and headers are obtained before runCatching, so a failure here is thrown to the
        // caller instead of becoming a failed Result.
        val httpClient = getHttpClient()
        val requestHeaders = getHeaders()
        // Network, HTTP and body-parsing errors all come back as Result.failure; because
        // runCatching catches everything, cancellation of the coroutine also ends up there.
        return runCatching {
            httpClient.request(ONLINE_PRICE_TEXT_URL) {
                method = HttpMethod.Get
                requestHeaders.forEach { (key, value) -> header(key, value) }
            }.body<PriceLegalWarningApi>()
        }
    }

    override suspend fun suggest(
        suggestQuery: String,
        testEsSe: String?,
        searchOptions: String?
    ): Result<SuggestOffersApi> {
        val httpClient = getHttpClient()
        // suggestQuery is spliced into the path as is, so a "/" or "?" in it changes the request
        // target rather than staying part of the query.
        val path = "$SUGGEST_URL/$suggestQuery"
        val requestHeaders = getHeaders()
        val params = mapOf(
            TEST_ES_SE_PARAM to testEsSe,
            SEARCH_OPTIONS_PARAM to searchOptions
        )
        return runCatching {
            httpClient.request(path) {
                method = HttpMethod.Get
                requestHeaders.forEach { (key, value) -> header(key, value) }
                // Query parameters without a value are left out
                url {
                    params.forEach { (key, value) -> value?.let { parameters.append(key, it) } }
                }
            }.body<SuggestOffersApi>()
        }
    }

    override suspend fun fetchWowSales(offset: Int, limit: Int): Result<WowSalesApi> {
        val httpClient = getHttpClient()
        val requestHeaders = getHeaders()
        val params = mapOf(
            OFFSET_PARAM to offset.toString(),
            LIMIT_PARAM to limit.toString()
        )
        return runCatching {
            httpClient.request(WOW_SALES_URL) {
                method = HttpMethod.Get
                requestHeaders.forEach { (key, value) -> header(key, value) }
                url {
                    // Both values are always sent, even zero or negative ones; nothing here checks
                    // the range.
                    params.forEach { (key, value) -> parameters.append(key, value) }
                }
            }.body<WowSalesApi>()
        }
    }

}
