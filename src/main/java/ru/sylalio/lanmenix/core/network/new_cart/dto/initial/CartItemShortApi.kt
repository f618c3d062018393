/*
 * A cart line in short form: the item id, the amount, and the price as an integer.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.initial

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class CartItemShortApi(
    val id: String = "",
    val amount: Int = 0,
    val price: Int = 0,
) : NetworkModel
