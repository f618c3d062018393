/*
 * Lists the user actions the pickup-points screen can receive; object cases carry no data, while
 * class cases carry the search result, filter, segment index or pickup point that the action
 * applies to.
 */
package app.pickuppoints

import app.pickup.PickupFilter
import delivery.model.PickupPoint
import search.address.viewmodel.SearchAddressResult

sealed interface PickupPointsEvent {
    data object OpenSearch : PickupPointsEvent
    data object UpdateBackgroundTime : PickupPointsEvent
    data class SetNewSelectedAddress(val searchResult: SearchAddressResult) : PickupPointsEvent
    data class OnFilterClick(val filter: PickupFilter) : PickupPointsEvent
    data object RefreshDates : PickupPointsEvent
    data object ClearSearch : PickupPointsEvent
    /**
     * The index is a raw position in the segmented control, and no range check is made here.
     */
    data class OnSegmentedControlClick(val index: Int) : PickupPointsEvent
    data class ShowDetails(
        val point: PickupPoint,
        val shouldExpand: Boolean,
    ) : PickupPointsEvent
    data class TakeAwayFromHereClick(val point: PickupPoint) : PickupPointsEvent
}
