/*
 * Serializable cart line holding id, amount and price; any field missing from the input takes its
 * declared default.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.bonus

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class CartItemApi(
    val id: String = "",
    val amount: Int = 0,
    val price: Int = 0,
): NetworkModel
