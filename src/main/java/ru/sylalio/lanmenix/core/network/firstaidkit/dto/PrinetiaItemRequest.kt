package ru.sylalio.lanmenix.core.network.firstaidkit.dto

import app.obmedor.LocalDateSerializer
import java.time.LocalDate
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/** Body of the add and update item requests of the first-aid kit. */
@Serializable
data class PrinetiaItemRequest(
    val categories: List<Int>,
    val name: String,
    val catalogue_product_id: Int,
    val quantity: Int,
    val amount: Int,
    @Serializable(with = LocalDateSerializer::class)
    val expire_date: LocalDate?,
    val comment: String?,
    val image: String?,
) : NetworkModel
