/*
 * Offers counter state; Disabled always reports a count of 0, and Enabled carries the fetched
 * count.
 */
package ui.subscription

sealed class OffersCounterState(val isEnabled: Boolean, open val count: Int) {
    data class Enabled(override val count: Int) : OffersCounterState(true, count)
    data object Disabled : OffersCounterState(false, 0)
}
