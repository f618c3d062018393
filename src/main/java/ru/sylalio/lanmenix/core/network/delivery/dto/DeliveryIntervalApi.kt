/*
 * Carries one delivery interval over the network: its start and end times, which go through
 * OptionalZoneLocalDateTimeSerializer, along with price, free_from, express and hours_interval
 * values.
 */
package ru.sylalio.lanmenix.core.network.delivery.dto

import app.obmedor.DateUtils2
import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import serialization.OptionalZoneLocalDateTimeSerializer

/**
 * Every property has a default, so a field missing from the input keeps it. Both times default to
 * DateUtils2.getMaxDateTime(), and the numbers default to zero.
 */
@Serializable
data class DeliveryIntervalApi(
    @Serializable(with = OptionalZoneLocalDateTimeSerializer::class)
    var from: LocalDateTime = DateUtils2.getMaxDateTime(),
    @Serializable(with = OptionalZoneLocalDateTimeSerializer::class)
    var to: LocalDateTime = DateUtils2.getMaxDateTime(),
    var price: Double = 0.0,
    @SerialName("free_from")
    var freeFrom: Double = 0.0,
    var express: Boolean = false,
    @SerialName("hours_interval")
    var hoursInterval: Int = 0
) : NetworkModel
