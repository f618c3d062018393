/*
 * Serializable result of filters, count, minimum price and promoted entries; with no defaults,
 * every key must be present to decode.
 */
package ru.sylalio.lanmenix.core.data.model.offer

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class RenrinoRepo(
    val filters: RenrinoFilterRepo,
    val count: Int,
    val minPrice: Double,
    val promoted: List<PromotedRepo>,
) : RepoModel
