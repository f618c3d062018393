/*
 * Serializable fast-delivery state: status, zone, optional delivery time and a timestamp.
 */
package ru.sylalio.lanmenix.core.network.fastdelivery.dto

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Every field has a default, so missing keys decode to NONE, an empty zone, a null time and the
 * current date.
 */
@Serializable
data class FastDeliveryStateApi(
    val status: FastDeliveryStatus = FastDeliveryStatus.NONE,
    @SerialName("zone_id")
    val zoneId: String = "",
    @SerialName("delivery_time")
    val deliveryTime: FastDeliveryTimeApi? = null,
    @Contextual
    var timestamp: Date = Date(),
) : NetworkModel
