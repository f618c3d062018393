/*
 * Holds the offers, item counts and enabled flag for the checkout offers summary, defaulting to
 * empty and enabled.
 */
package app.checkout.offers

import checkout.offers.ui.ItemCount
import privivan.PriviVanViewData

data class CheckoutOffersBriefViewState(
    val offers: List<PriviVanViewData> = emptyList(),
    val count: ItemCount = ItemCount.Order(allCount = 0, availableCount = 0),
    val enabled: Boolean = true,
)
