/*
 * Holds one reduction row for an offer, with its units kept as a plain string.
 */
package ru.sylalio.lanmenix.core.db.offer.models

import ru.sylalio.lanmenix.core.common.model.DbModel
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.model.enums.ReductionUnits

/**
 * Defaults on every field let decoding succeed when properties are missing.
 */
@Serializable
data class ReductionDbModel(
    val offerId: Int = 0,
    val quantity: Int = 0,
    val price: Double = 0.0,
    val value: Double = 0.0,
    val units: String = ReductionUnits.PERCENTS.value
) : DbModel
