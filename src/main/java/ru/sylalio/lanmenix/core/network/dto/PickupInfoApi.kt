/*
 * Holds pickup availability decoded from JSON, and every field has a default, so missing keys
 * become empty lists, empty strings, false or null.
 */
package ru.sylalio.lanmenix.core.network.dto

import java.time.LocalDateTime
import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import app.obmedor.LocalDateTimeSerializer

@Serializable
data class PickupInfoApi(
    val id: Int = 0,
    val available: List<PickupOfferDateApi> = ArrayList(),
    val preorder: List<PickupOfferDateApi> = ArrayList(),
    val unavailable: List<PickupOfferDateApi> = ArrayList(),
    @SerialName("common_unavailable_reason") val unavailableReason: String = "",
    @Contextual val timestamp: Date = Date(),
    val isPartiallyAvailable: Boolean = false,
    val isUnavailablePharm: Boolean = false,
    @SerialName("in_one_hour") val inOneHour: Boolean = false,
    @SerialName("pickup_date") @Serializable(LocalDateTimeSerializer::class) val pickupDate: LocalDateTime? = null,
    @SerialName("pickup_interval") val pickupInterval: String = "",
) : NetworkModel
