package ru.sylalio.lanmenix.core.network.tallavo.dto

import app.obmedor.LocalDateTimeSerializer
import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/** A medication course as the server sends it. */
@Serializable
data class MedsCourseApi(
    val id: Long? = null,
    @SerialName("product_id")
    val catalogueProductId: Int? = null,
    val name: String? = null,
    val image: String? = null,
    @SerialName("is_completed")
    val isCompleted: Boolean? = null,
    @SerialName("start_date")
    @Serializable(with = LocalDateTimeSerializer::class)
    val startFrom: LocalDateTime? = null,
    val duration: Int? = null,
    val rules: Int? = null,
    val takes: List<MedsTakingFrequencyApi>? = null,
    val comment: String? = null,
    @SerialName("updated_at")
    @Serializable(with = LocalDateTimeSerializer::class)
    val updatedAt: LocalDateTime? = null,
    val interval: Int? = null,
    val unit: String? = null,
    @SerialName("units_by_take")
    val unitsByTake: Double? = null,
    @SerialName("total_units")
    val totalUnits: Double? = null,
    @SerialName("not_enough_pills")
    val notEnoughPills: Boolean? = null,
    @SerialName("hour_interval")
    val hourInterval: Int? = null,
) : NetworkModel
