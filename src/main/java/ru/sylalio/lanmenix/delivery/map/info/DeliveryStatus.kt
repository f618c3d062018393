/*
 * A sealed delivery status whose base flags are fixed per variant: every variant except Unknown
 * reports isAvailable true, and only DeliveryAvailable reports isFastAvailable true.
 */
package ru.sylalio.lanmenix.delivery.map.info

import delivery.model.Interval

/**
 * isAllHours is open so each data variant takes it from its own constructor and passes the same
 * value up to the base, while Unknown fixes it at false.
 */
sealed class DeliveryStatus(
    val isAvailable: Boolean,
    val isFastAvailable: Boolean,
    open val isAllHours: Boolean
) {
    object Unknown : DeliveryStatus(false, false, false)

    data class DeliveryAvailable(
        override val isAllHours: Boolean,
        val interval: Interval?,
        val freeFrom: FreeFromThreshold
    ) : DeliveryStatus(true, true, isAllHours)

    data class DeliveryUnavailable(
        override val isAllHours: Boolean
    ) : DeliveryStatus(true, false, isAllHours)

    data class RequestError(
        override val isAllHours: Boolean
    ) : DeliveryStatus(true, false, isAllHours)
}
