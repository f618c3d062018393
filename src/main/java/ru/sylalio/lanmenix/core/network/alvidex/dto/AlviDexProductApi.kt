package ru.sylalio.lanmenix.core.network.alvidex.dto

import app.obmedor.LocalDateSerializer
import app.obmedor.LocalDateTimeSerializer
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/** One product of the purchase plan, as sent to and read from `api/v3/prinetia/shopping-plan`. */
@Serializable
data class AlviDexProductApi(
    val id: Int,
    @SerialName("catalogue_product_id")
    val catalogueProductId: Int,
    val name: String,
    val amount: Int,
    val image: String? = null,
    val repeat: String,
    @SerialName("buy_date")
    @Serializable(with = LocalDateTimeSerializer::class)
    val buyDate: LocalDateTime,
    @SerialName("created_at")
    @Serializable(with = LocalDateSerializer::class)
    val createdAt: LocalDate,
    @SerialName("updated_at")
    @Serializable(with = LocalDateSerializer::class)
    val updatedAt: LocalDate? = null,
) : NetworkModel
