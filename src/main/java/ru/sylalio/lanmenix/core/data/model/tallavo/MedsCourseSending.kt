package ru.sylalio.lanmenix.core.data.model.tallavo

import course.model.CourseRule as MedsTakingRule

import java.time.LocalDate
import java.time.LocalTime
import ru.sylalio.lanmenix.core.data.model.RepoModel

data class MedsCourseSending(
    val id: Long? = null,
    val catalogueProductId: Int? = null,
    val name: String,
    val image: String? = null,
    val startFrom: LocalDate,
    val duration: Int,
    val rules: MedsTakingRule,
    val takes: List<LocalTime>,
    val comment: String,
    val interval: Int,
    val unit: String?,
    val unitsByTake: Double?,
    val totalUnits: Double?
) : RepoModel
