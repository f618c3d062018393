package app.pickuppoints

import app.pickup.PickupFilter
import delivery.model.PickupPoint
import ru.sylalio.lanmenix.core.data.common.model.LocationPoint

/**
 * Defaults describe the first frame: loading, no address, empty search, map page.
 */
data class PickupPointsContainerState(
    val isLoading: Boolean = true,
    val selectedAddress: LocationPoint? = null,
    val searchViewText: String = "",
    val selectedPage: ListMapMode = ListMapMode.MAP,
    val dates: List<Any>? = null,
    val activeFilters: List<PickupFilter> = emptyList(),
    val sortPoints: List<PickupPoint> = emptyList()
)
