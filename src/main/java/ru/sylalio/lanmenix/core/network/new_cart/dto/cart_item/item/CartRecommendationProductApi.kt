/*
 * Holds one recommended cart product decoded by kotlinx.serialization, where any missing JSON key
 * falls back to its empty or zero default.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.item

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * A zero price, oldPrice or discount can mean either a real zero or an absent key.
 */
@Serializable
data class CartRecommendationProductApi(
    val offerId: String = "",
    val name: String = "",
    val picture: String = "",
    val price: Double = 0.0,
    val oldPrice: Double = 0.0,
    val discount: Double = 0.0,
    val unitQuantity: Int = 0
) : NetworkModel
