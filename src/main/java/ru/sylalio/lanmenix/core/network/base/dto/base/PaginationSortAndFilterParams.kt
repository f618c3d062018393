/*
 * Holds the serializable paging, sorting and filter parameters for a request: offset starts at 0
 * and limit at 20, and by default filters is a TreeMap, so its keys stay sorted.
 */
package ru.sylalio.lanmenix.core.network.base.dto.base

import java.util.TreeMap
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.common.model.enums.SortType

/** Класс, содержащий в себе данные для пагинации, сортировки и фильтров. */
@Serializable
data class PaginationSortAndFilterParams(
    var offset: Int = 0,
    var limit: Int = 20,
    var sort: String = SortType.NO_SORT.sort,
    var order: String = SortType.NO_SORT.order,
    // Filters
    var filters: MutableMap<String, List<String>> = TreeMap()
) {
    companion object {
        /**
         * Builds a new read-only map from status to in_work on each call, without changing any
         * instance's filters.
         */
        fun activeOrdersFilters(): Map<String, List<String>> {
            return mapOf(
                "status" to listOf("in_work")
            )
        }
    }

    fun setSort(sortType: SortType) {
        sort = sortType.sort
        order = sortType.order
    }
}
