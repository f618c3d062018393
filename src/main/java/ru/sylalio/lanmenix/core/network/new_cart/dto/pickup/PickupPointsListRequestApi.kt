/*
 * Request body for a paged query that lists pickup points, serialized with kotlinx.serialization.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.pickup

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartCoordinatesApi

/**
 * Every property has a default, so an instance can be built with no arguments; coordinates and
 * uuid stay null unless set.
 */
@Serializable
data class PickupPointsListRequestApi(
    val filters: List<String> = emptyList(),
    val coordinates: CartCoordinatesApi? = null,
    val limit: Int = 0,
    val offset: Int = 0,
    val uuid: List<String>? = null,
) : NetworkModel
