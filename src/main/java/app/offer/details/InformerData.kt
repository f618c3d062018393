/*
 * Closed set of informer variants: nothing shown, default text with optional gift highlight, a
 * discount, sales limit with stock, or a promo with its id.
 */
package app.offer.details

import ru.sylalio.lanmenix.core.data.catalogue.model.DiscountRepo

sealed interface InformerData {
    data object None : InformerData
    data class Default(
        val text: String = "",
        val isGiftHighlighted: Boolean = false,
    ) : InformerData
    data class Discount(val discount: DiscountRepo) : InformerData
    data class WowSales(val wowSalesLimit: Int, val wowSalesStock: Int) : InformerData
    data class Promo(val promo: String, val promoId: Int) : InformerData
}
