/*
 * One line of the updated cart: the offer with its price and stock, the quantity now held, and
 * flags. Its ids are strings here.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.post

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class UpdatedCartItemApi(
    val id: String = "",
    val offerId: String = "",
    val name: String = "",
    val sku: String = "",
    val price: Double = 0.0,
    val preorder: Boolean = false,
    val picture: String = "",
    val availableCount: Int = 0,
    val quantity: Int = 0,
    val delay: Boolean = false,
    val notification: String = "",
) : NetworkModel
