/*
 * Groups filters, a count, a minimum price and promoted items; fields missing from the JSON take
 * their defaults.
 */
package ru.sylalio.lanmenix.core.network.offer.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.network.base.dto.NetworkModel

/**
 * An explicit JSON null for filters or promoted stays null instead of taking the default.
 */
@Serializable
data class RenrinoApi(
    val filters: AnalogueFiltersApi? = AnalogueFiltersApi(),
    val count: Int = 0,
    @SerialName("min_price")
    val minPrice: Double = 0.0,
    val promoted: List<PromotedApi>? = ArrayList(),
) : NetworkModel
