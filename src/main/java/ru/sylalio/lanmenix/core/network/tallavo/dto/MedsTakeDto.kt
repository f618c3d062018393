package ru.sylalio.lanmenix.core.network.tallavo.dto

import app.obmedor.LocalDateTimeSerializer
import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/** Marks one intake taken or skipped: its id, the new state code and the intake's time. */
@Serializable
data class MedsTakeDto(
    val id: Long,
    val state: Int,
    @SerialName("taking_time")
    @Serializable(with = LocalDateTimeSerializer::class)
    val takingTime: LocalDateTime,
) : NetworkModel
