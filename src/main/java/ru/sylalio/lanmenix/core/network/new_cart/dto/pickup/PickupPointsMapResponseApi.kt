/*
 * Serializable map response; absent pharmacies or filters keys decode as empty lists, not errors.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.pickup

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class PickupPointsMapResponseApi(
    val pharmacies: List<PharmacyMapApi> = emptyList(),
    val filters: List<FilterApi> = emptyList()
) : NetworkModel
