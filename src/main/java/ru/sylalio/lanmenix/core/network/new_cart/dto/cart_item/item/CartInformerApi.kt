/*
 * Pairs a text and an icon, each with its own color string, as a serializable network model.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.item

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Absent keys decode as empty strings.
 */
@Serializable
data class CartInformerApi(
    val text : String = "",
    val textColor : String = "",
    val icon : String = "",
    val iconColor : String = "",
) : NetworkModel
