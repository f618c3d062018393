/*
 * Serializable record that groups filter data, a count, a minimum price and a list of promoted
 * entries.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class RenrinoRepo(
    val filters: RenrinoFilterRepo,
    val count: Int,
    val minPrice: Double,
    val promoted: List<PromotedRepo>,
) : RepoModel
