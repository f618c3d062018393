/*
 * Cart display data whose defaults mark it delayed and carry no informers.
 */
package app.cart.model2

import app.cart.api.CartInformerRepo

data class CartInfo(
    val delayed: Boolean = true,
    val checkboxDisabledText: String = "",
    val informers: List<CartInformerRepo> = listOf(),
    val notification: String = ""
)
