package ru.sylalio.lanmenix.core.data.catalogue.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

/**
 * Default values let a missing JSON field decode as zero or empty string; price formatting
 * truncates toward zero, so 149.99 shows as "149 ₽" and the site price as "149" without a currency
 * sign.
 */
@Serializable
class LoyaltyCardOffer: RepoModel {
    var id: Int = 0
    var name: String = ""
    var price: Double = 0.0 // Цена на сайте

    @SerialName("discount_price")
    var discountPrice: Double = 0.0 // Цена со скидкой

    // Цена со скидкой в рублях
    fun getCardPriceInRub() = "${discountPrice.toInt()} ₽"

    // Цена на сайте
    fun getSitePriceInRub() = "${price.toInt()}"
}
