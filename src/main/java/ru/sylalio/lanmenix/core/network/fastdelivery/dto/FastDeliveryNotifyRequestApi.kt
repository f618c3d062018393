/*
 * Serializable request body for a fast delivery notification carrying phone, zone and address.
 */
package ru.sylalio.lanmenix.core.network.fastdelivery.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class FastDeliveryNotifyRequestApi(
    val phone: String,
    @SerialName("zone_id")
    val zoneId: String,
    val address: String,
) : NetworkModel
