/*
 * Serializable network model for one offer: its id, name, picture, prices, discount and unit
 * quantity.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.fast_analogs

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class FastAnalogApi(
    val offerId: String = "",
    val name: String = "",
    val picture: String = "",
    val price: Double = 0.0,
    val oldPrice: Double = 0.0,
    val discount: Double = 0.0,
    val unitQuantity: Int = 0
) : NetworkModel
