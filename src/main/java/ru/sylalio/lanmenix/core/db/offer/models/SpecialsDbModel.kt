package ru.sylalio.lanmenix.core.db.offer.models

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.common.model.DbModel

/** A special (promotion) of an offer: a `specials` row, also kept as JSON in the offer row. */
@Serializable
data class SpecialsDbModel(
    val id: Int = 0,
    val offerId: Int = 0,
    val text: String = "",
    val title: String = "",
    val shortTitle: String = "",
    val type: String = "",
    val countLimit: Int = 0,
    val bonus: Double = 0.0,
    val promoUrl: String = "",
    val steps: List<StepDbModel> = emptyList(),
) : DbModel
