package search.contract

import app.pickuppoints.ListMapMode
import app.pickup.PickupFilter

/**
 * Map and listing filters are kept apart; the page opens on MAP.
 */
data class SearchScreenState(
    val searchViewText: String = "",
    val selectedPage: ListMapMode = ListMapMode.MAP,
    val mapFilters: List<PickupFilter> = emptyList(),
    val listingFilters: List<PickupFilter> = emptyList()
)
