/*
 * Pickup order body carrying the pickup point id and date under snake_case JSON keys.
 */
package ru.sylalio.lanmenix.core.network.order.dto.pickup

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import java.time.LocalDateTime

/**
 * The contextual date decodes only if the Json instance's serializers module registers a
 * LocalDateTime serializer.
 */
@Serializable
data class PickupOrderApi(
    @SerialName("pickup_point_id") val pickupPointId: Int,
    @SerialName("pickup_date") @Contextual val pickupDate: LocalDateTime
) : NetworkModel
