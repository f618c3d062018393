/*
 * Pairs a user identifier with the kind of identifier it is.
 */
package ru.sylalio.lanmenix.core.data.model.recommendation

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class RecommendationUserRepo(
    val type: RecommendationUserTypeRepo,
    val id: String,
):RepoModel
