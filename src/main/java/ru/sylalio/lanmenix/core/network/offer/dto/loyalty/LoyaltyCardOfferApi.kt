/*
 * Loyalty card offer read from the network, whose computed properties turn its two prices into
 * whole-number text labels.
 */
package ru.sylalio.lanmenix.core.network.offer.dto.loyalty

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
     * toInt truncates rather than rounds, so discountPrice 149.9 gives "149 ₽"; the site price
     * label below carries no currency sign.
     */
    val cardPriceInRub get() = discountPrice.toInt().toString() + " ₽"

    val sitePriceInRub get() = price.toInt().toString()
}
