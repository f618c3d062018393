/*
 * Stores delivery intervals, fast-delivery state and pickup info in PreferencesClient as objects
 * under fixed keys, and checks their timestamps for staleness. For the intervals and pickup
 * getters, a missing key creates a default instance, saves it through the matching setter and
 * returns it, so later reads find a stored object. Saving the fast-delivery status can also record
 * the current time in fastDeliveryUpdatedAt.
 */
package app.delivery

import app.prefs.PreferencesClient
import app.prefs.getObject
import app.prefs.putObject
import cacheentry.hasAllRecentDates
import delivery.model.DeliveryIntervals
import delivery.model.FastDeliveryState
import delivery.model.PickupInfo
import delivery.model.PickupInfoWrapper
import java.util.Date

/**
 * A missing key makes the getter store and return a new DeliveryIntervals(). The value is read
 * fresh from preferences on each access.
 */
var PreferencesClient.deliveryClosestInterval: DeliveryIntervals
    get() = getObject<DeliveryIntervals>("delivery_closest_interval") ?: DeliveryIntervals().also {
        deliveryClosestInterval = it
    }
    set(value) {
        putObject(value, "delivery_closest_interval")
    }

var PreferencesClient.deliveryIntervals: DeliveryIntervals
    get() = getObject<DeliveryIntervals>("delivery_intervals") ?: DeliveryIntervals().also {
        deliveryIntervals = it
    }
    set(value) {
        putObject(value, "delivery_intervals")
    }

/** When the fast-delivery state was last refreshed (epoch millis); 0 before the first refresh. */
var PreferencesClient.fastDeliveryUpdatedAt: Long
    get() = getObject<Long>("fast_delivery_updated_at") ?: 0L
    set(value) {
        putObject(value, "fast_delivery_updated_at")
    }

val PreferencesClient.fastDeliveryStatus: FastDeliveryState?
    get() = getObject<FastDeliveryState>("fast_delivery_status")

/**
 * The status is always written. The timestamp changes only when updateTimestamp is true, so a
 * status saved with false keeps the previous time.
 */
fun PreferencesClient.setFastDeliveryStatus(state: FastDeliveryState, updateTimestamp: Boolean) {
    putObject(state, "fast_delivery_status")
    if (updateTimestamp) {
        fastDeliveryUpdatedAt = Date().time
    }
}

var PreferencesClient.pickupInfo: PickupInfoWrapper
    get() = getObject<PickupInfoWrapper>("pickup_info") ?: PickupInfoWrapper().also {
        pickupInfo = it
    }
    set(value) {
        putObject(value, "pickup_info")
    }

/**
 * When disabled this returns true without any check. Otherwise it returns hasAllRecentDates over
 * each interval's timestamp, with 300000 as the window.
 */
fun List<DeliveryIntervals>.isIntervalsStale(enabled: Boolean): Boolean {
    if (!enabled) {
        return true
    }
    return hasAllRecentDates(map { it.timestamp }, 300000)
}

/**
 * Unlike the list checks, a disabled check here returns false. The default is enabled = true,
 * which checks the single timestamp against the 300000 window.
 */
fun FastDeliveryState.isFastDeliveryStale(enabled: Boolean = true): Boolean {
    if (!enabled) {
        return false
    }
    return hasAllRecentDates(listOf(timestamp), 300000)
}

/**
 * Same rule as isIntervalsStale, applied to the pickup timestamps.
 */
fun List<PickupInfo>.isPickupStale(enabled: Boolean): Boolean {
    if (!enabled) {
        return true
    }
    return hasAllRecentDates(map { it.timestamp }, 300000)
}
