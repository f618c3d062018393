/*
 * Events from offer items: an amount change with the offer's identifiers, price, amount, list
 * position and button type, or an adult-offer click.
 */
package app.catalogue

import ru.sylalio.lanmenix.core.common.model.ButtonType

sealed class OfferAction {
    data class OnItemAmountChanged(
        val offerId: Int,
        val offerSku: String,
        val price: Double,
        val amount: Int,
        val position: Int,
        val buttonType: ButtonType,
    ) : OfferAction()

    data object OnAdultOfferClick : OfferAction()
}
