/*
 * Holds the pickup point id and pickup date-time that go inside a pickup payment-methods request,
 * serialized under snake_case JSON names.
 */
package ru.sylalio.lanmenix.core.network.order.dto.pickup

import java.time.LocalDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * pickupDate is contextual, so the Json instance must register a LocalDateTime serializer, or
 * encoding fails with a SerializationException.
 */
@Serializable
data class PickupPaymentsRequestBody(
    @SerialName("pickup_point_id") val pickupPointId: Int,
    @SerialName("pickup_date") @Contextual val pickupDate: LocalDateTime,
) : NetworkModel
