/*
 * Holds one medication course as a serializable record handled as a RepoModel, with the imported
 * course rule and intake types used under local alias names.
 */
package ru.sylalio.lanmenix.core.data.model.tallavo

import course.model.CourseIntake as MedsTakingFrequency
import course.model.CourseRule as MedsTakingRule

import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel
import app.obmedor.LocalDateSerializer
import app.obmedor.LocalDateTimeSerializer

/**
 * Input must include every property without a default; only isCompleted and image may be omitted,
 * and both date fields use the serializers named in their annotations.
 */
@Serializable
data class MedsCourse(
    val id: Long,
    val catalogueProductId: Int,
    val name: String,
    val isCompleted: Boolean = false,
    val image: String? = null,
    @Serializable(with = LocalDateSerializer::class)
    val startFrom: LocalDate,
    val duration: Int,
    val rules: MedsTakingRule,
    val takes: List<MedsTakingFrequency>,
    val comment: String,
    @Serializable(with = LocalDateTimeSerializer::class)
    val updatedAt: LocalDateTime,
    val interval: Int,
    val unit: String?,
    val unitsByTake: Double?,
    val totalUnits: Double?,
    val notEnoughPills: Boolean?,
) : RepoModel
