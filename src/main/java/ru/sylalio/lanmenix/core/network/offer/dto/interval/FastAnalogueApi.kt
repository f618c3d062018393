/*
 * Network DTO for one fast_renrino entry in DeliveryIntervalApi.
 */
package ru.sylalio.lanmenix.core.network.offer.dto.interval

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Both fields are required; the contextual Date decodes only if a Date serializer is registered in
 * the serializers module.
 */
@Serializable
data class FastAnalogueApi(
    @SerialName("code") val ean: String,
    @Contextual val date: Date
) : NetworkModel
