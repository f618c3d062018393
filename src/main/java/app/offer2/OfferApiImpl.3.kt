package app.offer2

import fl.a0_2
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.util.AttributeKey
import app.network.NetworkConfig
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.core.network.offer.dto.OfferListApi

class OfferApiImpl(
        private val networkConfig: NetworkConfig,
) : OfferApi {
    override suspend fun getOffersByCategory(categoryId: Int, testEsSe: String, searchOptions: String, userId: String, neonId: String, pageSku: String, params: PaginationSortAndFilterParams, options: Map<String, String>): Result<OfferListApi> {
        // A client and headers are fetched fresh on every call.
        val httpClient = getHttpClient()
        val path = "api/v3/offers/category/$categoryId"
        val requestHeaders = getHeaders()
        // These values are not added to the URL here; they travel only as a request attribute
        // under OffersQueryAttributeKey.
        val query = mapOf(
                "test_es_se" to testEsSe,
                "search_options" to searchOptions,
                "user_id" to userId,
                "neon_id" to neonId,
                "page_sku" to pageSku
        )
        // Any failure of the request or of the body conversion ends up in the returned Result
        return runCatching {
            httpClient.request(path) {
                method = a0_2.b.f()
                requestHeaders.forEach { (key, value) -> header(key, value) }
                setAttributes {
                    put(OffersQueryAttributeKey, query)
                }
                // Paging, sort and filter params go in the request body, not the query.
                setBody(params)
            }.body<OfferListApi>()
        }
    }

    override suspend fun searchOffers(translit: String, params: PaginationSortAndFilterParams, filters: Map<String, String>): Result<OfferListApi> {
        val httpClient = getHttpClient()
        val path = "api/v3/offers/search"
        val requestHeaders = getHeaders()
        // The translit entry is added last, so it replaces any caller filter with the same key;
        // filters {"a" to "1"} with translit "x" gives {"a" to "1",
        // "raw_filters[CITY_PROPERTY.SPECIALS_TRANSLIT]" to "x"}.
        val query = filters + mapOf("raw_filters[CITY_PROPERTY.SPECIALS_TRANSLIT]" to translit)
        return runCatching {
            httpClient.request(path) {
                method = a0_2.b.f()
                requestHeaders.forEach { (key, value) -> header(key, value) }
                setAttributes {
                    put(OffersSearchAttributeKey, query)
                }
                setBody(params)
            }.body<OfferListApi>()
        }
    }

    companion object
}

/**
 * Both attribute keys below are created with the same name string, "atributes", but with different
 * value types.
 */
private val OffersQueryAttributeKey = AttributeKey<Map<String, Any>>("atributes")

private val OffersSearchAttributeKey = AttributeKey<Map<String, String>>("atributes")
