package ru.sylalio.lanmenix.core.network.dto.offer.interval

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * JSON key "code" fills ean. A missing "fast_renrino" key gives an empty list, while "interval"
 * and "is_expired" must be present.
 */
@Serializable
data class DeliveryIntervalApi(
    @SerialName("code")
    val ean: String,
    @SerialName("is_expired")
    val isExpired: Boolean,
    val interval: IntervalApi,
    @SerialName(value = "fast_renrino")
    val fastRenrino: List<FastAnalogueApi> = emptyList(),
) : NetworkModel
