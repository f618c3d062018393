/*
 * Request body that carries a pickup point id and a pickup date-time, serialized with
 * kotlinx.serialization under snake_case JSON keys.
 */
package ru.sylalio.lanmenix.core.network.dto.order.pickup

import java.time.LocalDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

@Serializable
data class PickupPaymentsRequestBody(
    @SerialName("pickup_point_id")
    val pickupPointId: Int,
    @SerialName("pickup_date")
    @Contextual
    val pickupDate: LocalDateTime,
) : NetworkModel
