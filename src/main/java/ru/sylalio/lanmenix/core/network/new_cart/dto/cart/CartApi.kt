/*
 * Serializable model of the cart response, nesting the item list, promocode and summary models.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.cart

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.cart_item.item.CartItemApi

/**
 * Defaults let a payload missing any key decode to an empty list or a default nested model.
 */
@Serializable
data class CartApi(
    @SerialName("cart")
    val cartItems: List<CartItemApi> = emptyList(),
    val promocode: CartPromocodeApi = CartPromocodeApi(),
    val summary: CartSummaryApi = CartSummaryApi()
) : NetworkModel
