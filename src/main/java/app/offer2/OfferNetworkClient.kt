/*
 * Declares the offer requests as suspend functions. Each one returns a Result around its response
 * DTO, so a caller handles success and failure as values. Several calls take a
 * PaginationSortAndFilterParams for paging, sorting and filtering, and a map of extra query
 * parameters.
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

/** The offers API of the app server (search, offer cards, suggestions, handbook, wow sales); OfferApiImpl implements it. */
interface OfferNetworkClient {
    /**
     * This is one of three searchOffers overloads, told apart only by their parameter types. This
     * one takes a nullable list of product ids, and its paging params and URL params may also be
     * null.
     */
    suspend fun searchOffers(productChrcIds: List<String>?, dto: PaginationSortAndFilterParams?, urlParams: Map<String, String>?): Result<OfferListApi>

    suspend fun getFullOffer(num: String?, urlParams: Map<String, String>?): Result<OffersApi>

    /**
     * This is the only call whose query map allows null values. The two search flags travel as
     * plain strings.
     */
    suspend fun getOffersByIngredient(ingredientId: Int, searchWithActiveFlag: String, searchWithAnalyzer: String, pagePaginationRequest: PaginationSortAndFilterParams?, query: Map<String, String?>): Result<OfferListApi>

    suspend fun getOfferNotifications(): Result<OfferEansApi>

    /**
     * Every parameter here is required, including the user and session-like string ids, unlike the
     * nullable params of the search by ids.
     */
    suspend fun getOffersByCategory(categoryId: Int, testEsSe: String, searchOptions: String, userId: String, neonId: String, pageSku: String, params: PaginationSortAndFilterParams, options: Map<String, String>): Result<OfferListApi>

    /**
     * This overload searches by a transliterated string with required paging params and a filter
     * map.
     */
    suspend fun searchOffers(translit: String, params: PaginationSortAndFilterParams, filters: Map<String, String>): Result<OfferListApi>

    /**
     * A barcode can match several offers, so this returns a list of OfferApi rather than one
     * wrapper DTO.
     */
    suspend fun getOfferByBarcode(barcode: String, queryParams: Map<String, String>): Result<List<OfferApi>>

    /**
     * The answer is a map of Int ids to lists of Int ids, not offer DTOs. A caller resolves those
     * ids to offers separately.
     */
    suspend fun getAnalogsWithReplacements(offerXmlIds: List<Int>): Result<Map<Int, List<Int>>>

    suspend fun fetchOnlinePriceText(): Result<PriceLegalWarningApi>

    suspend fun suggest(suggestQuery: String, testEsSe: String?, searchOptions: String?): Result<SuggestOffersApi>

    /**
     * This pages the wow sales by offset and limit, not through PaginationSortAndFilterParams.
     */
    suspend fun fetchWowSales(offset: Int, limit: Int): Result<WowSalesApi>

    /**
     * All three parameters are nullable, so the request may be made with none of them.
     */
    suspend fun fetchHandbook(codeLpu: List<String>?, offset: Int?, pageSize: Int?): Result<HandbookApi>

    suspend fun fetchOfferVariant(productVariantCode: String): Result<OfferVariantApi>

    suspend fun searchOffers(query: String, testEsSe: String, searchOptions: String, queryParams: Map<String, String>): Result<OfferListApi>

    suspend fun fetchOffers(queryParams: Map<String, String>): Result<OfferListApi>

    suspend fun fetchPopularSuggests(): Result<PopularSuggestsApi>

    suspend fun getFullOffersByEan(ean: String, params: Map<String, String>): Result<OffersApi>

    suspend fun getLoyaltyCardOffers(cardId: String, type: Int): Result<LoyaltyCardOffersApi>

    suspend fun getOffers(offerId: String, params: Map<String, String>): Result<OffersApi>

    suspend fun getOfferByEan(ean: String, segmentIds: Map<String, String>, dto: PaginationSortAndFilterParams?): Result<OfferListApi>

    /**
     * This carries no body back. The Result only tells whether subscribing or unsubscribing the
     * ean succeeded.
     */
    suspend fun setOfferNotify(ean: String, isNotify: Boolean): Result<Unit>
}
