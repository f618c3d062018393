/*
 * Pairs an offer id, a price and an active flag with a selection state, using one data subclass
 * for each state.
 */
package ui.offer

sealed class DateInfo constructor(open val offerId: Int, open val price: Double, open val active: Boolean) {

    data class Selected(override val offerId: Int, override val price: Double, override val active: Boolean) :
        DateInfo(offerId, price, active)

    data class UnSelected(override val offerId: Int, override val price: Double, override val active: Boolean) :
        DateInfo(offerId, price, active)

}
