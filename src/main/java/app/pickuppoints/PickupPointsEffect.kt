/*
 * Declares the one-off effects of the pickup-points screen: opening address search with its
 * settings, scrolling to a filter, showing a point's details and the take-away action for a point.
 */
package app.pickuppoints

import app.pickup.PickupFilter
import delivery.model.PickupPoint
import ru.sylalio.lanmenix.core.data.common.model.LocationPoint
import ru.sylalio.lanmenix.searchview.SearchAddressSettings

sealed interface PickupPointsEffect {
    data class SearchAddress(val settings: SearchAddressSettings) : PickupPointsEffect
    data class ScrollToFilter(val filterByDefault: PickupFilter) : PickupPointsEffect
    /**
     * The user's location may be null; the two flags say whether the details open expanded and
     * whether they open from the map.
     */
    data class ShowDetails(
        val point: PickupPoint,
        val userLocationPoint: LocationPoint?,
        val isNeedExpanded: Boolean,
        val isOnMap: Boolean,
    ) : PickupPointsEffect
    data class TakeAwayFromHere(val point: PickupPoint) : PickupPointsEffect
}
