/*
 * Bundles a recommendation request's city, user identifiers, placement, session and limit; pageSku
 * defaults to null and fillProducts to true.
 */
package ru.sylalio.lanmenix.core.data.model.recommendation

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class RequestRecommendationRepo(
    val city: String,
    val user: List<RecommendationUserRepo>,
    val placement: String,
    val session: SessionRepo,
    val limit: Int,
    val pageSku: String? = null,
    val fillProducts: Boolean = true
) : RepoModel
