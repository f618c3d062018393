/*
 * Serializable paging, sort and filter parameters, defaulting to offset 0, limit 20 and no sort;
 * the default TreeMap keeps filter keys in sorted order.
 */
package ru.sylalio.lanmenix.core.network.dto.offer

import java.util.TreeMap
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.common.model.enums.SortType

@Serializable
data class PaginationSortAndFilterParams(
    var offset: Int = 0,
    var limit: Int = 20,
    var sort: String = SortType.NO_SORT.sort,
    var order: String = SortType.NO_SORT.order,
    var filters: MutableMap<String, List<String>> = TreeMap()
) {
    /**
     * Sets sort and order from the same SortType so the two values always stay paired.
     */
    fun setSort(sortType: SortType) {
        sort = sortType.sort
        order = sortType.order
    }
}
