/*
 * Session part of a recommendation request, holding the cart's SKU numbers serialized as
 * "cart_sku".
 */
package ru.sylalio.lanmenix.core.network.dto.recommendation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class SessionApi(
    @SerialName("cart_sku") val cartSku: List<Int>
): NetworkModel
