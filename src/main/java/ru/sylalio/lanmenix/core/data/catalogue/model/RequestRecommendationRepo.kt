/*
 * Plain repository model bundling recommendation request parameters; only pageSku and categoryId
 * may be null, and fillProducts defaults to true.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class RequestRecommendationRepo(
    val city: String,
    val user: List<RecommendationUserRepo>,
    val placement: String,
    val session: SessionRepo,
    val limit: Int,
    val pageSku: String? = null,
    val fillProducts: Boolean = true,
    val searchQuery: String = "",
    val categoryId: Int? = null,
) : RepoModel
