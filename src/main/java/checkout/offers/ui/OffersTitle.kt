/*
 * Title choice for the offers sheet: generic, or pickup point with an availability flag.
 */
package checkout.offers.ui

sealed class OffersTitle {
    object AllOffersTitle : OffersTitle()
    data class PickupPoint(val isAllAvailable: Boolean) : OffersTitle()
}
