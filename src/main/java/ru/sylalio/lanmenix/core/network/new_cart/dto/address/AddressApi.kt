/*
 * A saved address of the new cart, with its region, address text, coordinates and flat details.
 * Only this read form carries isActive, building and message. Every field has a default, so
 * missing keys decode to empty values.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.address

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import ru.sylalio.lanmenix.core.network.new_cart.dto.initial.CartCoordinatesApi

@Serializable
data class AddressApi(
    val id: String = "",
    val region: String = "",
    val regionName: String = "",
    val isActive: Boolean = false,
    val address: String = "",
    val building: String = "",
    val coordinates: CartCoordinatesApi = CartCoordinatesApi(),
    val apartment: String = "",
    val floor: String = "",
    val entrance: String = "",
    val entranceCode: String = "",
    val message: String = "",
    val comment: String = "",
    val isPrivate: Boolean = false,
) : NetworkModel
