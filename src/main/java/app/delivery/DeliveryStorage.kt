package app.delivery

import app.prefs.PreferencesClient
import cacheentry.hasAllRecentDates
import delivery.model.DeliveryIntervals
import delivery.model.FastDeliveryState
import delivery.model.PickupInfo
import delivery.model.PickupInfoWrapper
import java.util.Date

/**
 * On a miss, the default is written back, so later reads get the stored instance and not a new
 * default.
 */
var PreferencesClient.deliveryClosestInterval: DeliveryIntervals
    get() = getObject<DeliveryIntervals>("delivery_closest_interval") ?: DeliveryIntervals().also {
        deliveryClosestInterval = it
    }
    set(value) {
        putObject("delivery_closest_interval", value)
    }

var PreferencesClient.deliveryIntervals: DeliveryIntervals
    get() = getObject<DeliveryIntervals>("delivery_intervals") ?: DeliveryIntervals().also {
        deliveryIntervals = it
    }
    set(value) {
        putObject("delivery_intervals", value)
    }

val PreferencesClient.fastDeliveryStatus: FastDeliveryState?
    get() = getObject<FastDeliveryState>("fast_delivery_status")

/**
 * The stored time changes only when updateTimestamp is true. With false, the old time stays, even
 * though the state is replaced.
 */
fun PreferencesClient.setFastDeliveryStatus(state: FastDeliveryState, updateTimestamp: Boolean) {
    putObject("fast_delivery_status", state)
    if (updateTimestamp) {
        fastDeliveryUpdatedAt = Date().time
    }
}

var PreferencesClient.pickupInfo: PickupInfoWrapper
    get() = getObject<PickupInfoWrapper>("pickup_info") ?: PickupInfoWrapper().also {
        pickupInfo = it
    }
    set(value) {
        putObject("pickup_info", value)
    }

/**
 * When disabled, this returns true. The fast-delivery check below returns false when disabled.
 */
fun List<DeliveryIntervals>.isIntervalsStale(enabled: Boolean): Boolean {
    if (!enabled) {
        return true
    }
    // Every timestamp in the list is checked with the same 300000 window.
    return map { it.timestamp }.hasAllRecentDates(300000)
}

fun FastDeliveryState.isFastDeliveryStale(enabled: Boolean = true): Boolean {
    if (!enabled) {
        return false
    }
    return listOf(timestamp).hasAllRecentDates(300000)
}

fun List<PickupInfo>.isPickupStale(enabled: Boolean): Boolean {
    if (!enabled) {
        return true
    }
    return map { it.timestamp }.hasAllRecentDates(300000)
}
