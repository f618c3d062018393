/*
 * A sealed fast-delivery state where each variant sets both base flags in its superclass call, so
 * the flags cannot vary between instances of one variant. Data variants add an interval, a working
 * time or a free-from threshold, while object variants carry nothing.
 */
package ru.sylalio.lanmenix.delivery.map.info

import delivery.model.FastDeliveryTime
import delivery.model.Interval

/**
 * isFastActive is false only for FastDeliveryOff; isFastAvailable is true only for FastDeliveryFreeFrom and
 * FastDeliveryAvailable.
 */
sealed class FastDeliveryState(val isFastActive: Boolean, val isFastAvailable: Boolean) {

    data class FastDeliveryAvailable(
        val interval: Interval?,
        val freeFrom: FreeFromThreshold
    ) : FastDeliveryState(isFastActive = true, isFastAvailable = true)

    /**
     * Unknown, Down, Busy, Closed and Sleep all share the flags active but not available, so
     * callers must match on the type to tell them apart.
     */
    object FastDeliveryUnknown : FastDeliveryState(isFastActive = true, isFastAvailable = false)

    data class FastDeliveryDown(
        val interval: Interval?
    ) : FastDeliveryState(isFastActive = true, isFastAvailable = false)

    object FastDeliveryBusy : FastDeliveryState(isFastActive = true, isFastAvailable = false)

    object FastDeliveryClosed : FastDeliveryState(isFastActive = true, isFastAvailable = false)

    data class FastDeliverySleep(
        val workingInterval: FastDeliveryTime?
    ) : FastDeliveryState(isFastActive = true, isFastAvailable = false)

    /**
     * Has the same flags as FastDeliveryAvailable but holds only the threshold, with no interval.
     */
    data class FastDeliveryFreeFrom(
        val freeFrom: FreeFromThreshold
    ) : FastDeliveryState(isFastActive = true, isFastAvailable = true)
    object FastDeliveryOff : FastDeliveryState(isFastActive = false, isFastAvailable = false)
}
