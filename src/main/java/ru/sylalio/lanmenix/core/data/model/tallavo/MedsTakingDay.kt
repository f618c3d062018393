package ru.sylalio.lanmenix.core.data.model.tallavo

import course.model.CourseIntake as MedsTakingFrequency

import java.time.LocalDate
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel
import app.obmedor.LocalDateSerializer

@Serializable
data class MedsTakingDay (
        @Serializable(with = LocalDateSerializer::class)
        val takingDate: LocalDate,
        var takes: List<MedsTakingFrequency>
) : RepoModel
