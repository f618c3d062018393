package ru.sylalio.lanmenix.core.network.tallavo.dto

import app.obmedor.LocalDateTimeSerializer
import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/** One intake of a course as the server sends it. */
@Serializable
data class MedsTakingFrequencyApi(
    val id: Long? = null,
    @SerialName("course_id")
    val courseId: Long? = null,
    @SerialName("drug_name")
    val drugName: String? = null,
    @SerialName("drug_image")
    val drugImage: String? = null,
    @SerialName("taking_time")
    @Serializable(with = LocalDateTimeSerializer::class)
    val takingTime: LocalDateTime? = null,
    val state: Int? = null,
    @SerialName("is_course_completed")
    val isCourseCompleted: Boolean? = null,
    @SerialName("product_id")
    val productId: Long? = null,
    @SerialName("updated_at")
    val updatedAt: Long? = null,
    val unit: String? = null,
    @SerialName("units_by_take")
    val unitsByTake: Double? = null,
) : NetworkModel
