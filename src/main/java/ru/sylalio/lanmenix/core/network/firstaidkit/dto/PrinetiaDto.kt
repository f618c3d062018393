package ru.sylalio.lanmenix.core.network.firstaidkit.dto

import app.obmedor.LocalDateSerializer
import java.time.LocalDate
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/** One item of the first-aid kit list; every key may be absent. */
@Serializable
data class PrinetiaDto(
    val prinetiaId: Int? = null,
    val productId: Int? = null,
    val name: String? = null,
    val quantity: Int? = null,
    @Serializable(with = LocalDateSerializer::class)
    val expireDate: LocalDate? = null,
    val image: String? = null,
    val comment: String? = null,
    val isArchive: Boolean? = null,
    val categoryIds: List<Int>? = null,
) : NetworkModel
