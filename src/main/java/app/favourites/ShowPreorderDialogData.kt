/*
 * Payload for ShowPreorderDialog: an offer, its current cart amount and an amount.
 */
package app.favourites

import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

data class ShowPreorderDialogData(
    val currentAmountInCart: Int,
    val amount: Int,
    val offer: OfferRepo
)
