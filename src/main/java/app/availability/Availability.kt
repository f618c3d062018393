/*
 * Sealed stock states, each fixing a label resource and an availability flag at construction, so
 * callers read labelRes and the case-specific amounts without branching.
 */
package app.availability

import app.resources2.ColorRes

sealed class Availability(
    val labelRes: Int,
    private val available: Boolean
) {

    data class Empty(val mdlpItemInCart: Boolean = false) : Availability(
        labelRes = ColorRes.unavailable,
        available = false
    )

    /**
     * Still counts as available when pickup is off; only the label drops to unavailable.
     */
    data class PartiallyAvailable(
        private val isPickupAvailable: Boolean,
        val cartAmount: Int,
        val availableAmount: Int
    ) : Availability(
        labelRes = if (isPickupAvailable) ColorRes.partiallyAvailable else ColorRes.unavailable,
        available = true
    )

    data class Available(
        private val cartAmount: Int,
        private val isPickupAvailable: Boolean,
        val inOneHour: Boolean
    ) : Availability(
        labelRes = if (isPickupAvailable) ColorRes.available else ColorRes.unavailable,
        available = true
    )
}
