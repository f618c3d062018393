package ru.sylalio.lanmenix.core.network.dto.offer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/** DTO discount из offer response. */
@Serializable
data class DiscountApi(
    val from: Int = 0,
    @SerialName("discount_price") val discountPrice: Double = 0.0,
    val percent: Double = 0.0,
) : NetworkModel
