/*
 * Declares the catalogue data contract that an implementation of RepoCatalogue must provide. It
 * covers offers, reviews, search history and suggestions, aid kits, availability notifications,
 * categories and filters. Most members are suspend functions that wrap their outcome in Result or
 * ResultData, so callers run them in a coroutine and unwrap success or failure. Some members are
 * plain getters that return bare values, and a few report through an onResult callback together
 * with a Status. RepoCatalogue also extends BaseListener, so any implementation can be passed
 * where a BaseListener is expected.
 */
package ru.sylalio.lanmenix.core.data.catalogue

import app.listeners.BaseListener
import androidx.annotation.Keep
import ru.sylalio.lanmenix.core.data.catalogue.model.AidKitRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.CategoriesRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.Filter
import ru.sylalio.lanmenix.core.data.catalogue.model.LoyaltyCardOffer
import ru.sylalio.lanmenix.core.data.catalogue.model.MainServiceRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersListRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.data.catalogue.model.ReviewLikeRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.ReviewRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.SpecialOffersRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.SuggestOfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.SuggestOffersRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.SuggestsRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.WowSalesRepo
import ru.sylalio.lanmenix.core.data.model.common.PaginatedData
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.model.enums.Status
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import ru.sylalio.lanmenix.core.network.offer.dto.OfferVariantApi
import ru.sylalio.lanmenix.core.network.dto.SendReviewApi

interface RepoCatalogue : BaseListener {
    //offers
    suspend fun deleteAllOffers()
    suspend fun clearCatalogue()
    suspend fun clearOffersByParentIdSync(parentId: Int)
    suspend fun clearOffersInMemorySync(query: String)
    /**
     * Callers that omit forceUpdate pass false, so the forced path has to be asked for explicitly.
     */
    suspend fun getOffersByDiscountRawFiltersSuspend(rawFilter: String, params: PaginationSortAndFilterParams, forceUpdate: Boolean = false): Result<OffersWithPagination.Offers>

    /**
     * Поиск аналогов для препарата
     */
    suspend fun getRenrinoForFullOffer(map: Map<String, String>): Result<List<OfferRepo>>
    
    /**
     * Поиск аналогов для препарата (с данными о продвигаемых предложениях)
     */
    @Keep
    suspend fun getRenrinoForFullOffer(promotedOfferIds: List<Int>?, map: Map<String, String>): Result<Pair<List<OfferRepo>, List<OfferRepo>>>

    //reviews
    @Keep
    suspend fun getReviewsByEan(ean: String, offset: Int, count: Int, sort: String = "", order: String = ""): ResultData<List<ReviewRepo>>
    /**
     * Result<Unit> carries no payload, so callers can only check whether the request succeeded or
     * failed.
     */
    suspend fun sendReviewAbuse(id: Int, text: String): Result<Unit>

    suspend fun getFiltersByIngredientId(ingredientId: Int): ResultData<List<Filter>>

    /**
     * Unlike most members, this returns a bare list with no Result wrapper, so its signature gives
     * callers no way to report failure except by throwing.
     */
    suspend fun getCopyOfReviewLikesSync(reviewIds: Array<Int>): List<ReviewLikeRepo>

    @Keep
    suspend fun sendNotifyWhenOfferWillAvailable(ean: String, isAddNotify: Boolean = true): ResultData<Unit>
    fun removeFromSearchHistory(data: String)
    fun getSearchHistory(): List<String>
    fun addToSearchHistory(data: String)
    fun clearSearchHistory()
    fun getPopularSuggests(): List<String>
    fun getPopularSuggestOffers(): List<SuggestOfferRepo>
    /**
     * Returns Unit and hands the offers, together with a Status, to onResult. Callers must react
     * inside the callback rather than use a return value.
     */
    fun getLoyaltyCardOffers(programId: String, offerId: Int, onResult: (List<LoyaltyCardOffer>, Status)->Unit)
    fun getNotifyOffersEanList(): List<String>
    /**
     * Although suspend, this still reports through onResult with a list and an Int rather than
     * returning a value.
     */
    suspend fun getAidKitForMainScreen(enabledMyAidKit: Boolean, enabledExpertAidKit: Boolean, onResult: (List<AidKitRepo>, Int) -> Unit)
    /**
     * parentId defaults to 0 and both aid-kit flags default to false. params is keyed by String
     * with Int values, unlike the String-to-String maps used elsewhere.
     */
    suspend fun getAidKits(
        parentId: Int = 0,
        params: Map<String, Int>,
        enabledMyAidKit: Boolean = false,
        enabledExpertAidKit: Boolean = false
    ): ResultData<PaginatedData<AidKitRepo>>
    suspend fun getWowSalesProducts(
        limit: Int,
        offset: Int
    ): Result<WowSalesRepo>

    suspend fun getMainServices(): Result<List<MainServiceRepo>>
    suspend fun getSuggests(query: String): Result<SuggestsRepo>
    suspend fun getSuggestsApi(query: String): Result<SuggestOffersRepo>
    suspend fun getOffersByIds(ids: Array<Int>, force: Boolean = false): Result<List<OfferRepo>>
    suspend fun getOffersByIdsSync(ids: Array<Int>): List<OfferRepo>
    suspend fun getOffersByIds(ids: Array<Int>): Result<OffersWithPagination>
    suspend fun getOffersByQuery(
        query: String,
        map: Map<String, String>
    ): ResultData<OffersListRepo>


    suspend fun getOffersBySearch(query: String, map: Map<String, String>): Result<OffersWithPagination.Offers>
    suspend fun getOffersBySearchWithNoContextOffers(query: String, map: Map<String, String>): Result<OffersWithPagination.Offers>
    @Keep
    suspend fun getTwoIsgOffersByEan(ean: String, params: PaginationSortAndFilterParams = PaginationSortAndFilterParams()): Result<OffersWithPagination.Offers>
    /**
     * Same parameters as getTwoIsgOffersByEan, but the Offers come back unwrapped, so any failure
     * can only surface as an exception.
     */
    suspend fun getIsgOffersByEan(ean: String, params: PaginationSortAndFilterParams = PaginationSortAndFilterParams()): OffersWithPagination.Offers
    suspend fun sendNotifyWhenOfferWillAvailableToBuy(ean: String, isAddNotify: Boolean = true): Result<Unit>
    fun isNotifyOfferWillAvailableExistSync(ean: String): Boolean


    /**
     * Returns a non-null AidKitRepo directly, with no wrapper for a missing id.
     */
    suspend fun getAidKitSync(id: Int): AidKitRepo

    suspend fun getOffersByBarcode(barcode: String): Result<List<OfferRepo>>





    fun notifyWhenOfferWillAvailable(ean: String, onResult: (Status) -> Unit)
    /**
     * Returns a Set, so duplicate eans collapse, while getNotifyOffersEanList returns a List.
     */
    suspend fun getAllNotifyOffersEans(force: Boolean): Set<String>



    fun sendReviewCreatedByUser(ean: String, review: SendReviewApi)
    fun sendReviewLike(reviewLike: ReviewLikeRepo, isRateOpposite: Boolean)
    fun clearOffersNotifications()
    fun deleteEanNotifyOfferWillAvailable(ean: String)
    fun saveEanNotifyWhenOfferWillAvailable(ean: String)

    //categories
    interface RepoCategory {
        // These members belong to the nested RepoCategory interface, which is a separate type.
        // Implementing RepoCatalogue does not require providing them.
        suspend fun isAidKitExists(): Boolean
        suspend fun getCategory(parentId: Int): ResultData<CategoriesRepo>
    }

    //categories from offers
    suspend fun getCategoryOffersCount(parentId: Int): Int
    /**
     * Paired with getCategoryOffersCount, which reads a count per parentId. This method stores
     * that count.
     */
    suspend fun setCategoryOffersCount(parentId: Int, offersCount: Int)

    suspend fun getDailyOffers(force: Boolean = false): Result<List<OfferRepo>>
    suspend fun getOffersByIngredientIdSuspend(ingredientId: Int, params: PaginationSortAndFilterParams): Result<OffersWithPagination.Offers>
    suspend fun loadSpecialOffers(limit: Int): Result<SpecialOffersRepo>
    suspend fun getFullOffer(id: Int): Result<OfferRepo>
    suspend fun getFullOffer(ean: String): Result<OfferRepo>
    suspend fun getOffersByEan(eans: Array<String>, params: PaginationSortAndFilterParams): Result<OffersWithPagination>
    suspend fun getOffersByAidKit(id: Int, offersParams: Map<String, String>): Result<OffersWithPagination>
    /**
     * Every parameter is required, including forceClearCache, so each caller states whether the
     * cache is cleared.
     */
    suspend fun getOffersByCategoryId(categoryId: Int, params: PaginationSortAndFilterParams, userId: String, neonId: String, skus: String, forceClearCache: Boolean): Result<OffersWithPagination.Offers>
    suspend fun getPromotedAnalogsForFullOffer(ids: List<Int>): Result<List<OfferRepo>>
    suspend fun getOfferVariants(ean: String): ResultData<OfferVariantApi>
    /**
     * Unlike getReviewsByEan, this returns a bare list and takes forceUpdate, which defaults to
     * false.
     */
    suspend fun getOfferReviewsByEan(
        ean: String,
        offset: Int,
        count: Int,
        sort: String = "",
        order: String = "",
        forceUpdate: Boolean = false
    ): List<ReviewRepo>
    suspend fun getFiltersByCategoryId(parentId: Int): ResultData<List<Filter>>
    suspend fun getFiltersBySearchQuery(query: String): ResultData<List<Filter>>
    suspend fun getFiltersByMetaCategoryId(parentId: Int): ResultData<List<Filter>>
    /**
     * Despite its name, eans is a list of Int. The result maps Int keys to lists of Int.
     */
    suspend fun getReplacementAnalogsEans(eans: List<Int>): ResultData<Map<Int, List<Int>>>
}
