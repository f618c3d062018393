/*
 * Pairs a pickup body with cart items for serialization; without @SerialName, the JSON keys stay
 * "pickup" and "cartItems" as written.
 */
package ru.sylalio.lanmenix.core.network.dto.order.pickup

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.dto.order.IntervalCartItemApi
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class PickupPaymentsRequestApi(
    val pickup: PickupPaymentsRequestBody,
    val cartItems: List<IntervalCartItemApi>
) : NetworkModel
