/*
 * Holds the cart session part of a recommendation request.
 */
package ru.sylalio.lanmenix.core.network.recommendation.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * The list has no default; an empty cart is an empty cart_sku list.
 */
@Serializable
data class SessionApi(
    @SerialName("cart_sku") val cartSku: List<Int>
) : NetworkModel
