package ru.sylalio.lanmenix.pickup.pickupactivity

import app.pickup.PickupFilter
import delivery.model.PickupPoint
import ru.sylalio.lanmenix.map.model.MapPoint
import ru.sylalio.lanmenix.searchview.SearchAddressSettings

/** The one-time events PickupPointsActivityViewModel sends to PickupPointsMapActivity. */
sealed class PickupActivityEvent {
    class ScrollToFilterEvent(val filterId: PickupFilter) : PickupActivityEvent()

    class ShowPickupDetailsEvent(
        val point: PickupPoint,
        val userLocationPoint: MapPoint?,
        val isNeedExpanded: Boolean,
        val isOnMap: Boolean
    ) : PickupActivityEvent()

    class ReturnPickupResultEvent(val point: PickupPoint) : PickupActivityEvent()

    class ShowPointOnMapEvent(val point: PickupPoint) : PickupActivityEvent()

    class ShowBottomSheetEvent(val address: SearchAddressSettings) : PickupActivityEvent()
}
