/*
 * Carries an offer id, name, picture, prices, discount and unit quantity as a serializable network
 * model.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.item

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Defaults let absent keys decode as empty strings or zero numbers.
 */
@Serializable
data class CartAnalogApi(
    val offerId : String = "",
    val name : String = "",
    val picture : String = "",
    val price : Double = 0.0,
    val oldPrice : Double = 0.0,
    val discount : Double = 0.0,
    val unitQuantity : Int = 0,
) : NetworkModel
