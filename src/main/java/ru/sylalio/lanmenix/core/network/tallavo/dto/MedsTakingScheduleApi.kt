package ru.sylalio.lanmenix.core.network.tallavo.dto

import app.obmedor.LocalDateSerializer
import java.time.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/** The intakes of one day of the schedule. */
@Serializable
data class MedsTakingScheduleApi(
    @SerialName("date")
    @Serializable(with = LocalDateSerializer::class)
    val takingDate: LocalDate,
    val takes: List<MedsTakingFrequencyApi> = emptyList(),
) : NetworkModel
