/*
 * Runs a text search for offers and loads the filters for the same query. Filters named in the
 * argument filter string come back already checked. Offer loading flattens the pagination, sort
 * and filter params into a key-sorted map and passes it to the catalogue search. Filter loading
 * returns an empty list on any non-Success response.
 */
package offer.list

import java.util.TreeMap

import app.recommendation2.RecommendationSlot
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.Filter
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams

data class OfferListQueryFiltersUseCase(
    val query: String,
    private val filtersFromArgs: String,
    private val neonEventName: RecommendationSlot?,
    private val repoCatalogue: RepoCatalogue,
) : OfferListUseCase() {

    override suspend fun loadOffers(params: PaginationSortAndFilterParams): Result<OffersWithPagination> {
        return loadPromoOffers(buildRequestParams(params))
    }

    suspend fun loadFilters(): List<Filter> {
        return when (val data = repoCatalogue.getFiltersBySearchQuery(query = query)) {
            is Success -> applyFilters(data.value)
            else -> listOf()
        }
    }

    private fun buildRequestParams(params: PaginationSortAndFilterParams): TreeMap<String, String> {
        val requestParams = TreeMap<String, String>()
        (params.filters).entries.forEach { filterGroup->
            filterGroup.value.forEach { filterValue ->
                requestParams["filters[${filterGroup.key}][${filterGroup.value.indexOf(filterValue)}]"] = filterValue
            }
        }
        requestParams["offset"] = params.offset.toString()
        requestParams["limit"] = params.limit.toString()
        // A blank sort or order is left out of the request rather than sent as an empty value.
        if (params.sort.isNotBlank()) requestParams["sort"] = params.sort
        if (params.order.isNotBlank()) requestParams["order"] = params.order
        return requestParams
    }

    private fun applyFilters(filters: List<Filter>): List<Filter> {
        // Each "&"-separated part is read as a filter code between brackets and a value after "=".
        // For example, "filters[brand]=acme" checks value "acme" of filter "brand", and codes or
        // values that match nothing are skipped.
        filtersFromArgs.split("&").forEach { filterFromArgs ->
            val filterCode = filterFromArgs.substringAfter("[").substringBefore("]")
            val filterValueCode = filterFromArgs.substringAfter("=")
            filters.firstOrNull { it.filterCode == filterCode }?.apply {
                this.filterValues?.firstOrNull { it.code == filterValueCode }?.apply {
                    this.isChecked = true
                }
            }
        }
        // Returns the same list that was passed in, with its values marked in place.
        return filters
    }

    private suspend fun loadPromoOffers(requestParams: MutableMap<String, String>): Result<OffersWithPagination> {
        return repoCatalogue.getOffersBySearchWithNoContextOffers(query = query, map = requestParams)
    }
}
