/*
 * Models one network bonus threshold: a cart sum range with a percentage.
 */
package ru.sylalio.lanmenix.core.network.sber.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Missing JSON keys decode as zero defaults.
 */
@Serializable
data class SberBonusThresholdApi(
    @SerialName("cart_sum_from") val cartSumFrom: Int = 0,
    @SerialName("cart_sum_to") val cartSumTo: Int = 0,
    val percent: Double = 0.0,
) : NetworkModel
