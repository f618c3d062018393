/*
 * Describes a medication course as a kotlinx-serializable network model, mapping several
 * properties to snake_case JSON keys and encoding the start date through a custom LocalDateTime
 * serializer.
 */
package ru.sylalio.lanmenix.core.network.dto.tallavo

import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel
import app.obmedor.LocalDateTimeSerializer

/**
 * Under default Json settings, decoding fails unless every property without a default is present,
 * including nullable ones such as interval and unit; id, product_id, image and hour_interval may
 * be omitted.
 */
@Serializable
data class MedsCourseRequestApi(
    val id: Long? = null,
    @SerialName("product_id")
    val catalogueProductId: Int? = null,
    val name: String,
    val image: String? = null,
    @Serializable(LocalDateTimeSerializer::class)
    @SerialName("start_date")
    val startFrom: LocalDateTime,
    val duration: Int,
    val rules: Int,
    val takes: List<Int>,
    val comment: String,
    val interval: Int?,
    val unit: String?,
    @SerialName("units_by_take")
    val unitsByTake: Double?,
    @SerialName("total_units")
    val totalUnits: Double?,
    @SerialName("hour_interval")
    val hourInterval: Int? = null,
) : NetworkModel
