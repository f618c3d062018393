/*
 * Sends the catalogue's HTTP requests for filters, special offers, favourites, aid kits,
 * categories, meta categories and offers, and decodes each response into its DTO. Every method
 * builds a relative path, copies the headers from the shared config onto the request, adds any
 * query parameters, and decodes the body. Each method wraps the whole request in runCatching, so
 * network and decoding exceptions come back as a failed Result rather than being thrown. There is
 * no state besides the config, so calls need no particular order.
 */
package app.network.catalog

import app.network.NetworkConfig
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.patch
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.encodeURLParameter
import ru.sylalio.lanmenix.core.network.base.dto.base.BasePaginatedDataApi
import ru.sylalio.lanmenix.core.network.catalog.dto.AidKitApi
import ru.sylalio.lanmenix.core.network.catalog.dto.CategoriesApi
import ru.sylalio.lanmenix.core.network.catalog.dto.FavouritesApi
import ru.sylalio.lanmenix.core.network.catalog.dto.FiltersApi
import ru.sylalio.lanmenix.core.network.catalog.dto.MetaCategoryApi
import ru.sylalio.lanmenix.core.network.catalog.dto.MetaCategoryPaginatedDataApi
import ru.sylalio.lanmenix.core.network.catalog.dto.SpecialOffersApi
import ru.sylalio.lanmenix.core.network.offer.dto.OfferListApi

/**
 * Implements CatalogueNetworkClient with the client and headers held by the given NetworkConfig.
 */
class CatalogRemoteSource(
    private val config: NetworkConfig,
) : CatalogueNetworkClient {

    companion object

    /**
     * A getter rather than a stored value, so the headers are read from config each time a request
     * is built.
     */
    private val commonHeaders: Map<String, String>
        get() = config.headers

    /**
     * Also read from config on every access instead of being captured once at construction.
     */
    private val httpClient: HttpClient
        get() = config.httpClient

    // Filter parameters are sent in the query string, not in the body.
    override suspend fun searchFilters(search: String, test_es_se: String, search_options: String, params: Map<String,String>) = runCatching {
        val url = "api/v3/filters/search/${search.encodeURLParameter()}"
        // Map plus lets the right side win, so explicit test_es_se and search_options replace
        // same-named keys in params: params {"test_es_se" to "x"} with test_es_se "y" sends "y".
        val query = params + mapOf("test_es_se" to test_es_se, "search_options" to search_options)
        httpClient.get(url) {
            commonHeaders.forEach { (key, value) -> header(key, value) }
            this.url {
                // append adds values without removing earlier ones, so each key in query is sent
                // once per entry.
                query.forEach { (key, value) -> parameters.append(key, value) }
            }
        }.body<FiltersApi>()
    }.map { it.data }

    /**
     * Returns the whole SpecialOffersApi, not its data field. A limit of 10 is sent as the query
     * parameter limit=10.
     */
    override suspend fun loadSpecialOffers(limit: Int): Result<SpecialOffersApi> {
        val url = "api/v3/user/special_offers"
        val params = mapOf("limit" to "$limit")
        return runCatching {
            httpClient.get(url) {
                commonHeaders.forEach { (key, value) -> header(key, value) }
                this.url {
                    params.forEach { (key, value) -> parameters.append(key, value) }
                }
            }.body<SpecialOffersApi>()
        }
    }

    /**
     * Sends the full FavouritesApi object as the PATCH body. Decoding to Unit discards any
     * response content, so success only means no exception was raised.
     */
    override suspend fun loadFavourites(favourites: FavouritesApi): Result<Unit> {
        val url = "api/v3/favourites"
        return runCatching {
            httpClient.patch(url) {
                commonHeaders.forEach { (key, value) -> header(key, value) }
                setBody(favourites)
            }.body<Unit>()
        }
    }

    /**
     * Has no query parameters; the meta id alone selects the filters, and only the data field is
     * returned.
     */
    override suspend fun getFilters(id: Int) = runCatching {
        val url = "api/v3/meta/$id/filters"
        httpClient.get(url) {
            commonHeaders.forEach { (key, value) -> header(key, value) }
        }.body<FiltersApi>()
    }.map { it.data }

    /**
     * Builds the same request as searchFilters, except that the ingredient id is put into the path
     * without encoding.
     */
    override suspend fun getIngredientFilters(ingredient_id: Int, test_es_se: String, search_options: String, params: Map<String,String>) = runCatching {
        val url = "api/v3/filters/ingredient/$ingredient_id"
        val query = params + mapOf("test_es_se" to test_es_se, "search_options" to search_options)
        httpClient.get(url) {
            commonHeaders.forEach { (key, value) -> header(key, value) }
            this.url {
                query.forEach { (key, value) -> parameters.append(key, value) }
            }
        }.body<FiltersApi>()
    }.map { it.data }

    /**
     * Mirrors getIngredientFilters for a category id, with the same override order for the two
     * fixed parameters.
     */
    override suspend fun getCategoryFilters(category_id: Int, test_es_se: String, search_options: String, params: Map<String,String>) = runCatching {
        val url = "api/v3/filters/category/$category_id"
        val query = params + mapOf("test_es_se" to test_es_se, "search_options" to search_options)
        httpClient.get(url) {
            commonHeaders.forEach { (key, value) -> header(key, value) }
            this.url {
                query.forEach { (key, value) -> parameters.append(key, value) }
            }
        }.body<FiltersApi>()
    }.map { it.data }

    /**
     * Reads from the same path that loadFavourites patches, and returns FavouritesApi.data.
     */
    override suspend fun getFavourites() = runCatching {
        val url = "api/v3/favourites"
        httpClient.get(url) {
            commonHeaders.forEach { (key, value) -> header(key, value) }
        }.body<FavouritesApi>()
    }.map { it.data }

    /**
     * POST with no body to the per-id path. Together with deleteFavourite, it toggles a single
     * favourite by id.
     */
    override suspend fun updateFavourite(id: Int): Result<Unit> {
        val url = "api/v3/favourites/$id"
        return runCatching {
            httpClient.post(url) {
                commonHeaders.forEach { (key, value) -> header(key, value) }
            }.body<Unit>()
        }
    }

    /**
     * Uses the same path as updateFavourite, but with DELETE.
     */
    override suspend fun deleteFavourite(id: Int): Result<Unit> {
        val url = "api/v3/favourites/$id"
        return runCatching {
            httpClient.delete(url) {
                commonHeaders.forEach { (key, value) -> header(key, value) }
            }.body<Unit>()
        }
    }

    override suspend fun getAidKits(id: Int, params: Map<String, Int>): Result<BasePaginatedDataApi<AidKitApi>> {
        // Converts the integer paging values to strings for the query, e.g. {"page" to 2} becomes
        // page=2.
        val query: Map<String, String> = params.mapValues { (key, value) -> value.toString() }
        // The aidKit filter is written into the URL string, while the converted params are
        // appended through the URL builder.
        val url = "api/v3/meta/$id?filter[aidKit]=true"
        return runCatching {
            httpClient.get(url) {
                commonHeaders.forEach { (key, value) -> header(key, value) }
                this.url {
                    query.forEach { (key, value) -> parameters.append(key, value) }
                }
            }.body<BasePaginatedDataApi<AidKitApi>>()
        }
    }

    /**
     * A single category by id, decoded without unwrapping.
     */
    override suspend fun getCategory(id: Int): Result<CategoriesApi> {
        val url = "api/v3/categories/$id"
        return runCatching {
            httpClient.get(url) {
                commonHeaders.forEach { (key, value) -> header(key, value) }
            }.body<CategoriesApi>()
        }
    }

    override suspend fun getMetaCategories(id: Int, params: Map<String, Int>): Result<MetaCategoryPaginatedDataApi<MetaCategoryApi>> {
        // Uses the same Int-to-String conversion as getAidKits, but the URL carries no fixed
        // filter.
        val query: Map<String, String> = params.mapValues { (key, value) -> value.toString() }
        val url = "api/v3/meta/$id"
        return runCatching {
            httpClient.get(url) {
                commonHeaders.forEach { (key, value) -> header(key, value) }
                this.url {
                    query.forEach { (key, value) -> parameters.append(key, value) }
                }
            }.body<MetaCategoryPaginatedDataApi<MetaCategoryApi>>()
        }
    }

    /**
     * The params are passed through unchanged as string query values.
     */
    override suspend fun getOffersByMetaCategory(id: Int, params: Map<String, String>): Result<OfferListApi> {
        val url = "api/v3/meta/$id/offers"
        return runCatching {
            httpClient.get(url) {
                commonHeaders.forEach { (key, value) -> header(key, value) }
                this.url {
                    params.forEach { (key, value) -> parameters.append(key, value) }
                }
            }.body<OfferListApi>()
        }
    }

    /**
     * Builds exactly the same request as getOffersByMetaCategory: the same path and the same
     * parameter handling.
     */
    override suspend fun getOffersByAidKit(id: Int, params: Map<String, String>): Result<OfferListApi> {
        val url = "api/v3/meta/$id/offers"
        return runCatching {
            httpClient.get(url) {
                commonHeaders.forEach { (key, value) -> header(key, value) }
                this.url {
                    params.forEach { (key, value) -> parameters.append(key, value) }
                }
            }.body<OfferListApi>()
        }
    }
}
