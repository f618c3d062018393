package ru.sylalio.lanmenix.core.network.dto.order.pickup

import java.time.LocalDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Request body that contains pickup point id and pickup date.
 *
 * @property pickupPointId Id of the pickup point.
 * @property pickupDate Date of pickup.
 */
@Serializable
data class PickupOrderApi(
    @SerialName("pickup_point_id") val pickupPointId: Int,
    @SerialName("pickup_date") @Contextual val pickupDate: LocalDateTime
) : NetworkModel
