/*
 * Carries a network answer's minimum order sum and percent, both nullable, decoded by kotlinx
 * serialization.
 */
package ru.sylalio.lanmenix.core.network.sber.dto.garlavik

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * A plain class rather than a data class, so instances compare by identity and have no copy.
 */
@Serializable
class GarlaVikEarnInfoApi(
    @SerialName("min_order_sum")
    val minOrderSum: Int?,
    val percent: Int?
) : NetworkModel
