/*
 * Serializable network model describing a reduction on one offer; units holds a ReductionUnits
 * string and defaults to percents.
 */
package ru.sylalio.lanmenix.core.network.dto.offer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * The defaults let JSON that lacks any of these keys still decode.
 */
@Serializable
data class ReductionApi(
    @SerialName("offer_id") val offerId: Int = 0,
    val quantity: Int = 0,
    val price: Double = 0.0,
    val value: Double = 0.0,
    val units: String = ReductionUnits.PERCENTS.value,
) : NetworkModel
