package ru.sylalio.lanmenix.core.network.offer.dto.interval

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Only fastRenrino has a default; a payload without code, is_expired or interval fails to
 * decode, while missing fast_renrino becomes an empty list.
 */
@Serializable
data class DeliveryIntervalApi(
    @SerialName("code") val ean: String,
    @SerialName("is_expired") val isExpired: Boolean,
    val interval: IntervalApi,
    @SerialName("fast_renrino") val fastRenrino: List<FastAnalogueApi> = listOf()
) : NetworkModel
