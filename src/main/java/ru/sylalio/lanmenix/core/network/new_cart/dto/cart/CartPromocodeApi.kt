/*
 * Promocode block of the cart response; any text key that is absent decodes as an empty string.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.cart

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class CartPromocodeApi(
    val value: String = "",
    val banTitle: String = "",
    val banText: String = ""
) : NetworkModel
