/*
 * Repository model identifying a recommendation user by a type tag and a string id.
 */
package ru.sylalio.lanmenix.core.data.catalogue.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

data class RecommendationUserRepo(
    val type: RecommendationUserTypeRepo,
    val id: String,
) : RepoModel
