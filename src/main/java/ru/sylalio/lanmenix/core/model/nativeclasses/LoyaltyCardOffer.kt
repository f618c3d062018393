/*
 * Serializable loyalty card offer whose prices are formatted as whole-number strings for display.
 */
package ru.sylalio.lanmenix.core.model.nativeclasses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class LoyaltyCardOffer {
    var id: Int = 0
    var name: String = ""
    var price: Double = 0.0

    @SerialName("discount_price")
    var discountPrice: Double = 0.0

    /**
     * toInt truncates, so 199.9 shows as "199 ₽".
     */
    fun getCardPriceInRub(): String = "${discountPrice.toInt()} ₽"

    fun getSitePriceInRub(): String = "${price.toInt()}"

}
