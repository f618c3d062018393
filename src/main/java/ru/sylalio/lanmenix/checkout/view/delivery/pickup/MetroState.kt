/*
 * Metro availability for a pickup point; only MetroUnavailable is unavailable, and only
 * MetroAvailable carries a colour.
 */
package ru.sylalio.lanmenix.checkout.view.delivery.pickup

sealed class MetroState(private val available: Boolean) {
    val isAvailable get() = available

    data class MetroAvailable(val color: Int?) : MetroState(true)
    object MetroUnknown : MetroState(true)
    object MetroUnavailable : MetroState(false)
}
