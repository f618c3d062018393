/*
 * Wraps the offer endpoints under api/v3 in suspend calls built on a Ktor HttpClient. Each method
 * first reads the shared client and the header map from the NetworkConfig. It then builds one
 * request: the path, each header copied onto it, and optionally query parameters, a JSON body or
 * request attributes. Next it sends the request, either directly or through an HttpStatement, and
 * decodes the response into the DTO type named in body<T>(). Every call is wrapped in runCatching,
 * so sending and decoding errors come back as a failed Result instead of being thrown to the
 * caller.
 */
package app.offer2

import app.network.NetworkConfig
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.encodeURLParameter
import io.ktor.util.AttributeKey
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.core.network.offer.dto.OfferEansApi
import ru.sylalio.lanmenix.core.network.offer.dto.OfferListApi
import ru.sylalio.lanmenix.core.network.offer.dto.OfferVariantApi
import ru.sylalio.lanmenix.core.network.offer.dto.OfferApi
import ru.sylalio.lanmenix.core.network.offer.dto.OffersApi
import ru.sylalio.lanmenix.core.network.offer.dto.PopularSuggestsApi
import ru.sylalio.lanmenix.core.network.offer.dto.PriceLegalWarningApi
import ru.sylalio.lanmenix.core.network.offer.dto.SuggestOffersApi
import ru.sylalio.lanmenix.core.network.offer.dto.WowSalesApi
import ru.sylalio.lanmenix.core.network.offer.dto.handbook.HandbookApi
import ru.sylalio.lanmenix.core.network.offer.dto.handbook.HandbookParams
import ru.sylalio.lanmenix.core.network.offer.dto.loyalty.LoyaltyCardOffersApi

/**
 * Implements OfferNetworkClient and keeps no state of its own apart from the config, so calls do
 * not depend on each other or on call order.
 */
class OfferApiImpl(
    networkConfig: NetworkConfig,
) : OfferNetworkClient {
    /**
     * Despite its name this holds the NetworkConfig, not an HttpClient; each request reads its
     * client and headers from it through the two helpers below.
     */
    private val client: NetworkConfig = networkConfig

    /**
     * Paths and query keys used by fetchOnlinePriceText, suggest and fetchWowSales; other methods
     * spell the same keys as literals, so renaming a constant here does not change them.
     */
    companion object {
        private const val ONLINE_PRICE_TEXT_URL = "api/v3/offers/online_price_text"
        private const val SUGGEST_URL = "api/v3/suggest"
        private const val WOW_SALES_URL = "api/v3/wow_sales"
        private const val TEST_ES_SE_PARAM = "test_es_se"
        private const val SEARCH_OPTIONS_PARAM = "search_options"
        private const val OFFSET_PARAM = "offset"
        private const val LIMIT_PARAM = "limit"
    }

    /**
     * Read once at the start of each request method; each entry of the returned map is added to
     * the request as a header.
     */
    private fun getHeaders(): Map<String, String> {
        return client.headers()
    }

    private fun getHttpClient(): HttpClient {
        return client.httpClient()
    }

    /**
     * Sends a POST to the search path with dto as the body. Each product id is appended under the
     * same bracketed key, so ids [a, b] produce that key twice in the query, once with a and once
     * with b. A null id list or a null urlParams map adds nothing.
     */
    override suspend fun searchOffers(
        productChrcIds: List<String>?,
        dto: PaginationSortAndFilterParams?,
        urlParams: Map<String, String>?
    ): Result<OfferListApi> {
        val httpClient = getHttpClient()
        val path = "api/v3/offers/search"
        val headers = getHeaders()
        val productChrcKey = "raw_filters[CITY_PROPERTY.SPECIALS_TRANSLIT][]"

        return runCatching {
            httpClient.request(path) {
                method = HttpMethod.Post
                headers.forEach { (key, value) -> header(key, value) }
                // Product ids and extra parameters are sent as query parameters
                url {
                    productChrcIds?.let { parameters.appendAll(productChrcKey, it) }
                    urlParams?.forEach { (key, value) -> parameters.append(key, value) }
                }
                setBody(dto)
            }.body<OfferListApi>()
        }
    }

    /**
     * num is placed in the path without encoding; a null num is rendered by the string template as
     * the text null.
     */
    override suspend fun getFullOffer(
        num: String?,
        urlParams: Map<String, String>?
    ): Result<OffersApi> {
        val httpClient = getHttpClient()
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

    /**
     * POSTs the pagination request as the body, and sends the caller's query together with the two
     * search flags as URL parameters.
     */
    override suspend fun getOffersByIngredient(
        ingredientId: Int,
        searchWithActiveFlag: String,
        searchWithAnalyzer: String,
        pagePaginationRequest: PaginationSortAndFilterParams?,
        query: Map<String, String?>,
    ): Result<OfferListApi> {
        val httpClient = getHttpClient()
        val path = "api/v3/offers/ingredient/$ingredientId"
        val headers = getHeaders()
        // The flags are on the right of +, so they replace any same-named keys in query; for
        // example, query "test_es_se" to "x" is overridden by searchWithActiveFlag.
        val queryParameters = query + mapOf(
            "test_es_se" to searchWithActiveFlag,
            "search_options" to searchWithAnalyzer,
        )
        return runCatching {
            // The request is first assembled in a builder, then run through HttpStatement with the
            // shared client; the outcome is the same kind of POST as the other methods.
            HttpStatement(
                HttpRequestBuilder().apply {
                    url(path)
                    method = HttpMethod.Post
                    headers.forEach { (key, value) -> header(key, value) }
                    url {
                        // Entries whose value is null are dropped, so "a" to null adds no
                        // parameter named a.
                        queryParameters.forEach { (key, value) ->
                            value?.let { parameters.append(key, it) }
                        }
                    }
                    setBody(pagePaginationRequest)
                },
                httpClient,
            ).execute().body<OfferListApi>()
        }
    }

    /**
     * Always sends limit=1000 and takes no paging arguments, so callers cannot ask for any other
     * page or size.
     */
    override suspend fun getOfferNotifications(): Result<OfferEansApi> {
        val httpClient = getHttpClient()
        val headers = getHeaders()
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

    /**
     * POSTs params as the body; the five identifiers are gathered into a map that is stored as a
     * request attribute rather than appended to the URL.
     */
    override suspend fun getOffersByCategory(categoryId: Int, testEsSe: String, searchOptions: String, userId: String, neonId: String, pageSku: String, params: PaginationSortAndFilterParams, options: Map<String, String>): Result<OfferListApi> {
        val httpClient = getHttpClient()
        val path = "api/v3/offers/category/$categoryId"
        val requestHeaders = getHeaders()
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
                method = HttpMethod.Post
                requestHeaders.forEach { (key, value) -> header(key, value) }
                // Attributes stay inside the client's request pipeline; the map only reaches code
                // that reads OffersQueryAttributeKey from the request.
                setAttributes {
                    put(OffersQueryAttributeKey, query)
                }
                setBody(params)
            }.body<OfferListApi>()
        }
    }

    /**
     * POSTs params as the body; translit is added under the raw_filters key, which here carries no
     * trailing [].
     */
    override suspend fun searchOffers(translit: String, params: PaginationSortAndFilterParams, filters: Map<String, String>): Result<OfferListApi> {
        val httpClient = getHttpClient()
        val path = "api/v3/offers/search"
        val requestHeaders = getHeaders()
        // translit is on the right of +, so it replaces a filters entry with the same key.
        val query = filters + mapOf("raw_filters[CITY_PROPERTY.SPECIALS_TRANSLIT]" to translit)
        return runCatching {
            httpClient.request(path) {
                method = HttpMethod.Post
                requestHeaders.forEach { (key, value) -> header(key, value) }
                // As in getOffersByCategory, the merged map travels as a request attribute, not as
                // URL parameters.
                setAttributes {
                    put(OffersSearchAttributeKey, query)
                }
                setBody(params)
            }.body<OfferListApi>()
        }
    }

    /**
     * Decodes an OffersApi and maps a success to its data list; a failed Result passes through map
     * unchanged.
     */
    override suspend fun getOfferByBarcode(
        barcode: String,
        queryParams: Map<String, String>,
    ): Result<List<OfferApi>> = run {
        val client = getHttpClient()
        val path = "api/v3/offers/barcode/$barcode"
        val requestHeaders = getHeaders()
        runCatching {
            client.get(path) {
                // headers.append here has the same effect as the header(key, value) calls used by
                // the other methods.
                requestHeaders.forEach { headers.append(it.key, it.value) }
                url { queryParams.forEach { (key, value) -> parameters.append(key, value) } }
            }.body<OffersApi>()
        }.map { it.data }
    }

    /**
     * POST with no body; the response is decoded as a map from an Int key to a list of Ints.
     */
    override suspend fun getAnalogsWithReplacements(
        offerXmlIds: List<Int>,
    ): Result<Map<Int, List<Int>>> {
        val client = getHttpClient()
        val replacementsPath = "api/v3/analog/with_replacements"
        val requestHeaders = getHeaders()
        // Ids are turned into decimal strings; for example, [12, 7] gives offerXmlIds[]=12 and
        // offerXmlIds[]=7, and an empty list sends no parameter.
        val ids = offerXmlIds.map { it.toString() }
        return runCatching {
            client.post(replacementsPath) {
                requestHeaders.forEach { headers.append(it.key, it.value) }
                // Ids are sent as repeated query parameters
                url { parameters.appendAll("offerXmlIds[]", ids) }
            }.body<Map<Int, List<Int>>>()
        }
    }

    /**
     * Plain GET with only the shared headers: no parameters and no body.
     */
    override suspend fun fetchOnlinePriceText(): Result<PriceLegalWarningApi> {
        val httpClient = getHttpClient()
        val requestHeaders = getHeaders()
        return runCatching {
            httpClient.request(ONLINE_PRICE_TEXT_URL) {
                method = HttpMethod.Get
                requestHeaders.forEach { (key, value) -> header(key, value) }
            }.body<PriceLegalWarningApi>()
        }
    }

    /**
     * GET with the query inside the path; for example, "a b/c" is sent as suggest/a%20b%2Fc.
     */
    override suspend fun suggest(
        suggestQuery: String,
        testEsSe: String?,
        searchOptions: String?
    ): Result<SuggestOffersApi> {
        val httpClient = getHttpClient()
        // suggestQuery is percent-encoded before being placed in the path, so a "/" or "?" in it
        // stays part of the query.
        val path = "$SUGGEST_URL/${suggestQuery.encodeURLParameter()}"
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

    /**
     * GET whose paging values are sent as decimal strings; for example, offset 20 and limit 10
     * give offset=20&limit=10. Values are passed on unchecked, including negative ones.
     */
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
                    params.forEach { (key, value) -> parameters.append(key, value) }
                }
            }.body<WowSalesApi>()
        }
    }

    /**
     * The three nullable arguments are packed into HandbookParams and sent as the POST body, not
     * as query parameters.
     */
    override suspend fun fetchHandbook(
        codeLpu: List<String>?,
        offset: Int?,
        pageSize: Int?,
    ): Result<HandbookApi> {
        val httpClient = getHttpClient()
        val path = "api/v3/handbook"
        val headers = getHeaders()
        val params = HandbookParams(
            codeLpu
                ,
            offset,
            pageSize,
        )
        return runCatching {
            httpClient.post(path) {
                headers.forEach { (key, value) -> header(key, value) }
                setBody(params)
            }.body<HandbookApi>()
        }
    }

    /**
     * productVariantCode is placed in the path as given, without percent-encoding.
     */
    override suspend fun fetchOfferVariant(productVariantCode: String): Result<OfferVariantApi> {
        val httpClient = getHttpClient()
        val headers = getHeaders()
        val path = "api/v3/offers/product_variant/${productVariantCode}"
        return runCatching {
            httpClient.get(path) {
                headers.forEach { (key, value) -> header(key, value) }
            }.body<OfferVariantApi>()
        }
    }

    /**
     * GET with the query inside the path and the two flags added to queryParams.
     */
    override suspend fun searchOffers(
        query: String,
        testEsSe: String,
        searchOptions: String,
        queryParams: Map<String, String>
    ): Result<OfferListApi> {
        val httpClient = getHttpClient()
        // query is percent-encoded before being placed in the path, so a "/" or "?" in it stays
        // part of the query.
        val path = "api/v3/offers/search/${query.encodeURLParameter()}"
        val headers = getHeaders()

        // The flags are on the right of +, so they replace same-named entries in queryParams.
        val allParams = queryParams + mapOf(
            "test_es_se" to testEsSe,
            "search_options" to searchOptions
        )

        return runCatching {
            httpClient.request(path) {
                method = HttpMethod.Get
                headers.forEach { (key, value) -> header(key, value) }
                url { allParams.forEach { (key, value) -> parameters.append(key, value) } }
            }.body<OfferListApi>()
        }
    }

    /**
     * POST to the same search path as the first searchOffers, but with no body; only queryParams
     * are sent, as URL parameters.
     */
    override suspend fun fetchOffers(queryParams: Map<String, String>): Result<OfferListApi> {
        val httpClient = getHttpClient()
        val path = "api/v3/offers/search"
        val headers = getHeaders()
        return runCatching {
            httpClient.request(path) {
                method = HttpMethod.Post
                headers.forEach { (key, value) -> header(key, value) }
                url { queryParams.forEach { (key, value) -> parameters.append(key, value) } }
            }.body<OfferListApi>()
        }
    }

    /**
     * GET with only the shared headers.
     */
    override suspend fun fetchPopularSuggests(): Result<PopularSuggestsApi> {
        val httpClient = getHttpClient()
        val path = "api/v3/suggest/popular"
        val headers = getHeaders()
        return runCatching {
            httpClient.request(path) {
                method = HttpMethod.Get
                headers.forEach { (key, value) -> header(key, value) }
            }.body<PopularSuggestsApi>()
        }
    }

    /**
     * GET keyed by ean in the path; each entry of params becomes one query parameter.
     */
    override suspend fun getFullOffersByEan(ean: String, params: Map<String, String>): Result<OffersApi> {
        val requestClient = getHttpClient()
        val requestPath = "api/v3/offers/full/ean/$ean"
        val requestHeaders = getHeaders()
        return runCatching {
            requestClient.request(requestPath) {
                method = HttpMethod.Get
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

    /**
     * type is rendered in decimal in the path; for example, cardId c1 and type 2 give
     * api/v3/card/c1/2.
     */
    override suspend fun getLoyaltyCardOffers(cardId: String, type: Int): Result<LoyaltyCardOffersApi> {
        val requestClient = getHttpClient()
        val requestPath = "api/v3/card/$cardId/$type"
        val requestHeaders = getHeaders()
        return runCatching {
            requestClient.request(requestPath) {
                method = HttpMethod.Get
                requestHeaders.forEach { (key, value) ->
                    header(key, value)
                }
            }.body<LoyaltyCardOffersApi>()
        }
    }

    /**
     * offerId is placed in the path without encoding; params are sent in the URL and no body is
     * set.
     */
    override suspend fun getOffers(offerId: String, params: Map<String, String>): Result<OffersApi> {
        val requestClient = getHttpClient()
        val requestPath = "api/v3/offers/$offerId"
        val requestHeaders = getHeaders()
        return runCatching {
            requestClient.request(requestPath) {
                // This request uses HttpMethod.Post, while the other two requests use
                // HttpMethod.Get.
                method = HttpMethod.Post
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

    /**
     * Each segmentIds entry becomes a query parameter, and dto is sent as the POST body.
     */
    override suspend fun getOfferByEan(
        ean: String,
        segmentIds: Map<String, String>,
        dto: PaginationSortAndFilterParams?
    ): Result<OfferListApi> {
        val httpClient = getHttpClient()
        val fullPath = "api/v3/offers/ean/$ean"
        val headers = getHeaders()
        return kotlin.runCatching {
            val httpRequest = HttpRequestBuilder().apply {
                url(fullPath)
                method = HttpMethod.Post
                headers.forEach { (key, value) ->
                    header(key, value)
                }
                url {
                    segmentIds.forEach { (key, value) ->
                        parameters.append(key, value)
                    }
                }
                setBody(dto)
            }
            // The builder is fully set up before execute, so the headers, parameters and body are
            // all in place when the request is sent.
            HttpStatement(httpRequest, httpClient).execute()
                .body<OfferListApi>()
        }
    }

    /**
     * isNotify picks the path; for example, true with ean 123 gives api/v3/offers/notify/123, and
     * false gives api/v3/offers/unnotify/123. Both paths are requested with GET.
     */
    override suspend fun setOfferNotify(ean: String, isNotify: Boolean): Result<Unit> {
        val client = getHttpClient()
        val path = if (isNotify) {
            "api/v3/offers/notify/$ean"
        } else {
            "api/v3/offers/unnotify/$ean"
        }
        val headers = getHeaders()
        return kotlin.runCatching {
            val httpRequest = HttpRequestBuilder().apply {
                url(path)
                method = HttpMethod.Get
                headers.forEach { (key, value) ->
                    header(key, value)
                }
            }
            // The body is read as Unit, so a success carries no data and the response content is
            // not used.
            HttpStatement(httpRequest, client).execute().body<Unit>()
        }
    }
}

/**
 * Attribute key that carries the category query map; its value type is declared as Map<String,
 * Any>.
 */
private val OffersQueryAttributeKey = AttributeKey<Map<String, Any>>("atributes")

/**
 * Attribute key that carries the merged search filters map, typed as Map<String, String>.
 */
private val OffersSearchAttributeKey = AttributeKey<Map<String, String>>("atributes")
