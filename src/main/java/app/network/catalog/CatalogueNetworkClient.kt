/*
 * Declares the catalogue server calls as suspend functions returning a kotlin Result. They cover
 * filter searches, special offers, favourites, aid kits, categories, meta categories and their
 * offers. Ids are Int throughout; paging and query options travel in maps of strings or ints.
 */
package app.network.catalog

import ru.sylalio.lanmenix.core.network.base.dto.base.BasePaginatedDataApi
import ru.sylalio.lanmenix.core.network.catalog.dto.AidKitApi
import ru.sylalio.lanmenix.core.network.catalog.dto.CategoriesApi
import ru.sylalio.lanmenix.core.network.catalog.dto.FavouriteApi
import ru.sylalio.lanmenix.core.network.catalog.dto.FavouritesApi
import ru.sylalio.lanmenix.core.network.catalog.dto.FilterApi
import ru.sylalio.lanmenix.core.network.catalog.dto.FiltersApi
import ru.sylalio.lanmenix.core.network.catalog.dto.MetaCategoryApi
import ru.sylalio.lanmenix.core.network.catalog.dto.MetaCategoryPaginatedDataApi
import ru.sylalio.lanmenix.core.network.catalog.dto.SpecialOffersApi
import ru.sylalio.lanmenix.core.network.offer.dto.OfferListApi

/** The catalogue API of the app server (filters, special offers, favourites, categories, metas); CatalogRemoteSource implements it. */
interface CatalogueNetworkClient {
    /**
     * The three filter searches share test_es_se, search_options and a params map. They differ
     * only in what they search by: a text, an ingredient id or a category id.
     */
    suspend fun searchFilters(search: String, test_es_se: String, search_options: String, params: Map<String,String>): Result<List<FilterApi>>

    suspend fun loadSpecialOffers(limit: Int): Result<SpecialOffersApi>

    /**
     * Sends a whole FavouritesApi body, unlike updateFavourite and deleteFavourite, which each
     * change one id.
     */
    suspend fun loadFavourites(favourites: FavouritesApi): Result<Unit>

    /**
     * Takes only an id, without the search options the other filter calls pass.
     */
    suspend fun getFilters(id: Int): Result<List<FilterApi>>

    suspend fun getIngredientFilters(ingredient_id: Int, test_es_se: String, search_options: String, params: Map<String,String>): Result<List<FilterApi>>

    suspend fun getCategoryFilters(category_id: Int, test_es_se: String, search_options: String, params: Map<String,String>): Result<List<FilterApi>>

    suspend fun getFavourites(): Result<List<FavouriteApi>>

    suspend fun updateFavourite(id: Int): Result<Unit>

    suspend fun deleteFavourite(id: Int): Result<Unit>

    /**
     * The paged calls take Int params and come back wrapped in a paginated type. The offer-list
     * calls below take String params instead.
     */
    suspend fun getAidKits(id: Int, params: Map<String, Int>): Result<BasePaginatedDataApi<AidKitApi>>

    suspend fun getCategory(id: Int): Result<CategoriesApi>

    suspend fun getMetaCategories(id: Int, params: Map<String, Int>): Result<MetaCategoryPaginatedDataApi<MetaCategoryApi>>

    suspend fun getOffersByMetaCategory(id: Int, params: Map<String, String>): Result<OfferListApi>

    suspend fun getOffersByAidKit(id: Int, params: Map<String, String>): Result<OfferListApi>
}
