/*
 * Holds the immutable state of the pickup-points screen: a fresh instance starts loading on the
 * map page, with no address, empty search text, no filters and no sorted points.
 */
package app.pickuppoints

import delivery.model.PickupInfo
import app.pickup.FilterPointWithSelection
import app.pickup.PickupFilter
import delivery.model.PickupPoint
import ru.sylalio.lanmenix.core.data.common.model.LocationPoint

data class PickupPointsContainerState(
    val isLoading: Boolean = true,
    val selectedAddress: LocationPoint? = null,
    val searchViewText: String = "",
    val selectedPage: ListMapMode = ListMapMode.MAP,
    val availableDates: List<PickupInfo>? = null,
    val activeFilters: List<FilterPointWithSelection> = emptyList(),
    val sortPoints: List<PickupPoint> = emptyList()
)
