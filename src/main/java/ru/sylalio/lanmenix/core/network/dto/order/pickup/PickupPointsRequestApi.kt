/*
 * Serializable request model that pairs a city name with a list of interval cart items for pickup
 * point requests.
 */
package ru.sylalio.lanmenix.core.network.dto.order.pickup

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.dto.order.IntervalCartItemApi
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class PickupPointsRequestApi(
    val city: String,
    val cartItems: List<IntervalCartItemApi>,
) : NetworkModel
