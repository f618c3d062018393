/*
 * Fast delivery state read via kotlinx.serialization; absent keys fall back to NONE status, empty
 * zone and no delivery time.
 */
package ru.sylalio.lanmenix.core.network.dto.fastdelivery

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import java.util.Date

/**
 * Timestamp defaults to creation time; Json needs a contextual Date serializer.
 */
@Serializable
data class FastDeliveryStateApi(
    @SerialName("status")
    val status: FastDeliveryStatus = FastDeliveryStatus.NONE,

    @SerialName("zone_id")
    val zoneId: String = "",

    @SerialName("delivery_time")
    val deliveryTime: FastDeliveryTimeApi? = null,

    @SerialName("timestamp")
    @Contextual
    var timestamp: Date = Date(),
) : NetworkModel
