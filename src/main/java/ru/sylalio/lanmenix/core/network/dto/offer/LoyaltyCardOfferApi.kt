/*
 * Holds a loyalty card offer decoded from the network, with the discount_price key mapped to
 * discountPrice, and formats its prices as text.
 */
package ru.sylalio.lanmenix.core.network.dto.offer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class LoyaltyCardOfferApi(
    val id: Int = 0,
    val name: String = "",
    val price: Double = 0.0,
    @SerialName("discount_price")
    val discountPrice: Double = 0.0,
) : NetworkModel {

    /**
     * toInt truncates the fraction, so 149.9 shows as "149 ₽".
     */
    val cardPriceInRub: String
        get() = "${discountPrice.toInt()} ₽"

    /**
     * Truncated the same way, but with no ruble sign.
     */
    val sitePriceInRub: String
        get() = "${price.toInt()}"
}
