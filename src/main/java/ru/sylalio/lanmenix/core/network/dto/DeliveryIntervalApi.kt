package ru.sylalio.lanmenix.core.network.dto

import datetime.DateTimeProvider
import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.model.NetworkModel
import serializer.LocalDateTimeSerializer

/**
 * Every field has a default, so kotlinx.serialization fills any key missing from the payload; an
 * absent from or to becomes DateTimeProvider.defaultDateTime(), and price, freeFrom and
 * hoursInterval become zero.
 */
@Serializable
data class DeliveryIntervalApi(
	@Serializable(with = LocalDateTimeSerializer::class)
	var from: LocalDateTime = DateTimeProvider.defaultDateTime(),
	@Serializable(with = LocalDateTimeSerializer::class)
	var to: LocalDateTime = DateTimeProvider.defaultDateTime(),
	var price: Double = 0.0,
	@SerialName("free_from")
	var freeFrom: Double = 0.0,
	var express: Boolean = false,
	@SerialName("hours_interval")
	var hoursInterval: Int = 0
) : NetworkModel
