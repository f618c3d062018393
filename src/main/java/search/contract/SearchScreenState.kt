/*
 * Search screen state; by default empty text, the map page selected and no map or listing filters.
 */
package search.contract

import app.pickuppoints.ListMapMode
import filters.FilterPoint

data class SearchScreenState(
    val searchViewText: String = "",
    val selectedPage: ListMapMode = ListMapMode.MAP,
    val mapFilters: List<FilterPoint> = emptyList(),
    val listingFilters: List<FilterPoint> = emptyList()
)
