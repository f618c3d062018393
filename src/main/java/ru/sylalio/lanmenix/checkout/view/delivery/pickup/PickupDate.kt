package ru.sylalio.lanmenix.checkout.view.delivery.pickup

import java.time.LocalDateTime

/**
 * isAvailable decides whether the pickup date row is shown; NoDate hides it.
 */
sealed class PickupDate(private val available: Boolean) {
    val isAvailable get() = available

    data class DefaultDate(val date: LocalDateTime) : PickupDate(true)
    object AnyDate : PickupDate(true)
    object NoDate : PickupDate(false)
}
