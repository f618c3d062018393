/*
 * Serializable request for pickup points in the map area between the top and bottom coordinates,
 * with a request id and filter strings; every field has a default, so an empty instance can be
 * built.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.pickup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartCoordinatesApi

/**
 * Keys are pinned with SerialName, so renaming a property does not change the JSON keys.
 */
@Serializable
data class PickupPointsMapRequestApi(
    @SerialName("requestId")
    val requestId: String = "",
    @SerialName("top")
    val top: CartCoordinatesApi = CartCoordinatesApi(),
    @SerialName("bottom")
    val bottom: CartCoordinatesApi = CartCoordinatesApi(),
    @SerialName("filters")
    val filters: List<String> = emptyList()
) : NetworkModel
