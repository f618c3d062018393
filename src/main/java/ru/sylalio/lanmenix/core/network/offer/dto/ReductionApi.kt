/*
 * Models a JSON-serializable reduction record whose offer_id key maps to offerId; units is kept as
 * a raw string.
 */
package ru.sylalio.lanmenix.core.network.offer.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * Each property has a default, so missing keys decode to zero values and units to "percents".
 */
@Serializable
data class ReductionApi(
    @SerialName(value = "offer_id") val offerId: Int = 0,
    val quantity: Int = 0,
    val price: Double = 0.0,
    val value: Double = 0.0,
    val units: String = ReductionUnits.PERCENTS.value,
) : NetworkModel
