/*
 * An event reporting a new amount for one offer, with its sku, price, list position and button
 * type.
 */
package app.favourites

import ru.sylalio.lanmenix.core.common.model.ButtonType

data class OnItemAmountChanged(
    val offerId: Int,
    val offerSku: String,
    val price: Double,
    val amount: Int,
    val position: Int,
    val buttonType: ButtonType
) : FavouriteEvent()
