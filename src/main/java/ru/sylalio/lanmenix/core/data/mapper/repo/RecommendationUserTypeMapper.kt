/*
 * Converts a repository recommendation-user type into the API enum by matching constant names.
 */
package ru.sylalio.lanmenix.core.data.mapper.repo

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.data.model.recommendation.RecommendationUserTypeRepo
import ru.sylalio.lanmenix.core.network.dto.recommendation.RecommendationUserTypeApi

class RecommendationUserTypeMapper : RepoNetworkMapper<RecommendationUserTypeRepo, RecommendationUserTypeApi> {
    override fun mapDto(data: RecommendationUserTypeRepo): RecommendationUserTypeApi {
        // Searches the API constants for one whose name equals the repository value's name. A
        // repository constant with no same-named counterpart becomes UNDEFINED rather than causing
        // an error.
        return RecommendationUserTypeApi.values().find { it.name == data.name } ?: RecommendationUserTypeApi.UNDEFINED
    }
}
