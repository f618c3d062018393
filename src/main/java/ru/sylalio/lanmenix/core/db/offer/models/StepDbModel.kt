package ru.sylalio.lanmenix.core.db.offer.models

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.common.model.DbModel

/** One step of a special: a `step` row with its reduction embedded (offerId..units columns). */
@Serializable
data class StepDbModel(
    val id: Int = 0,
    val specialId: Int = 0,
    val count: Int = 0,
    val reduction: ReductionDbModel? = null,
) : DbModel
