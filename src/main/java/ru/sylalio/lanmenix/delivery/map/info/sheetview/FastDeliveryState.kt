package ru.sylalio.lanmenix.delivery.map.info.sheetview

import order.App42OrderAddress
import ru.sylalio.lanmenix.delivery.map.info.FreeFromState

/**
 * The fast-delivery row of DeliveryInfoBottomSheetView (another version's state; the Compose
 * DeliveryInfoBottomSheet reads the package's own FastDeliveryState).
 */
sealed class FastDeliveryState(val visible: Boolean, val enabled: Boolean) {

    class Hidden(visible: Boolean, enabled: Boolean) : FastDeliveryState(visible, enabled)

    class Unavailable(visible: Boolean, enabled: Boolean) : FastDeliveryState(visible, enabled)

    class Pending(visible: Boolean, enabled: Boolean) : FastDeliveryState(visible, enabled)

    class Closed(visible: Boolean, enabled: Boolean) : FastDeliveryState(visible, enabled)

    class Range(val range: PriceRange?, visible: Boolean, enabled: Boolean) : FastDeliveryState(visible, enabled)

    class Scheduled(val address: App42OrderAddress?, visible: Boolean, enabled: Boolean) :
        FastDeliveryState(visible, enabled)

    class Interval(val freeFrom: FreeFromState, visible: Boolean, enabled: Boolean) :
        FastDeliveryState(visible, enabled)

    /** Delivery prices from [min] to [max] roubles. */
    data class PriceRange(val min: Int?, val max: Int?)
}
