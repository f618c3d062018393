/*
 * Serializable network model carrying a uuid, coordinates, point and pharmacyNetwork string.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.pickup

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartCoordinatesApi

/**
 * Absent fields fall back to empty strings, or to a default CartCoordinatesApi() for coordinates.
 */
@Serializable
data class PharmacyMapApi(
    val uuid: String = "",
    val coordinates: CartCoordinatesApi = CartCoordinatesApi(),
    val point: String = "",
    val pharmacyNetwork: String = ""
): NetworkModel
