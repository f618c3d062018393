package ru.sylalio.lanmenix.core.network.dto

import app.obmedor.DateUtils2
import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import app.obmedor.LocalDateTimeSerializer

/**
 * Every field has a default, so kotlinx.serialization fills any key missing from the payload; an
 * absent from or to becomes DateUtils2.getMaxDateTime(), and price, freeFrom and
 * hoursInterval become zero.
 */
@Serializable
data class DeliveryIntervalApi(
	@Serializable(with = LocalDateTimeSerializer::class)
	var from: LocalDateTime = DateUtils2.getMaxDateTime(),
	@Serializable(with = LocalDateTimeSerializer::class)
	var to: LocalDateTime = DateUtils2.getMaxDateTime(),
	var price: Double = 0.0,
	@SerialName("free_from")
	var freeFrom: Double = 0.0,
	var express: Boolean = false,
	@SerialName("hours_interval")
	var hoursInterval: Int = 0
) : NetworkModel
