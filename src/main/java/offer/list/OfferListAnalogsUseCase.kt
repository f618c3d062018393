/*
 * Loads analog offers through the catalogue search call with an empty query. It turns the
 * pagination, sort and filter parameters into a flat, key-sorted map merged over the fixed analog
 * parameters.
 */
package offer.list

import java.util.TreeMap
import ru.sylalio.lanmenix.core.common.model.enums.SortType
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.OffersWithPagination
import ru.sylalio.lanmenix.core.model.dto.MapForSafeArgs
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams

data class OfferListAnalogsUseCase(
    private val analogsParam: MapForSafeArgs,
    private val repoCatalogue: RepoCatalogue
) : OfferListUseCase() {

    private fun buildParams(params: PaginationSortAndFilterParams): TreeMap<String, String> {
        // With neither sort nor order given, results default to ascending price.
        if (params.sort.isBlank() && params.order.isBlank()) {
            params.setSort(SortType.PRICE_ASC)
        }
        return TreeMap<String, String>().apply {
            // Base analog parameters go in first, so any key built below overwrites one of the
            // same name.
            putAll(analogsParam.map)
            for ((category, ids) in params.filters) {
                for (id in ids) {
                    // indexOf finds the first match, so a repeated id reuses that index: ids
                    // ["5","5"] both write filters[cat][0], leaving one entry.
                    val indexInList = ids.indexOf(id)
                    this["filters[$category][$indexInList]"] = id
                }
            }
            if (params.sort.isNotBlank()) {
                this["sort"] = params.sort
            }
            if (params.order.isNotBlank()) {
                this["order"] = params.order
            }
            this["offset"] = params.offset.toString()
            this["limit"] = params.limit.toString()
        }
    }


    override suspend fun loadOffers(params: PaginationSortAndFilterParams): Result<OffersWithPagination> {
        val paramswrapper = buildParams(params)
        return repoCatalogue.getOffersBySearch("", paramswrapper)
    }
}
