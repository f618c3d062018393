/*
 * Reply to a pickup-point list query, carrying pharmacies, filters and paging numbers; fields
 * missing from the payload decode to empty lists or zero.
 */
package ru.sylalio.lanmenix.core.network.new_cart.dto.pickup

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class PickupPointsListResponseApi(
    val pharmacies: List<PharmacyApi> = emptyList(),
    val filters: List<FilterApi> = emptyList(),
    val count: Int = 0,
    val limit: Int = 0,
    val offset: Int = 0,
) : NetworkModel
