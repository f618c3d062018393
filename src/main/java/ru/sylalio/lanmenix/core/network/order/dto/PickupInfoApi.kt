/*
 * Holds one pickup-availability response decoded by kotlinx.serialization. Offer dates arrive
 * already split into available, preorder and unavailable lists. The two pickup dates use a
 * nullable zoned date-time serializer, and the timestamp is contextual, so decoding needs a Date
 * serializer registered in the serializers module.
 */
package ru.sylalio.lanmenix.core.network.order.dto

import java.time.LocalDateTime
import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import serialization.NullableZoneLocalDateTimeSerializer

/**
 * Every field has a default, so a missing JSON key gives an empty list or string, false, null or
 * the moment of decoding.
 */
@Serializable
data class PickupInfoApi(
    val id: Int = 0,
    val available: List<PickupOfferDateApi> = arrayListOf(),
    val preorder: List<PickupOfferDateApi> = arrayListOf(),
    val unavailable: List<PickupOfferDateApi> = arrayListOf(),
    @SerialName("common_unavailable_reason") val unavailableReason: String = "",
    @Contextual val timestamp: Date = Date(),
    val isPartiallyAvailable: Boolean = false,
    val isUnavailablePharm: Boolean = false,
    @SerialName("in_one_hour") val inOneHour: Boolean = false,
    @SerialName("pickup_date") @Serializable(NullableZoneLocalDateTimeSerializer:: class) val pickupDate: LocalDateTime? = null,
    @SerialName("client_pickup_date") @Serializable(NullableZoneLocalDateTimeSerializer:: class) val clientPickupDate: LocalDateTime? = null,
    @SerialName("pickup_interval") val pickupInterval: String = ""
) : NetworkModel
