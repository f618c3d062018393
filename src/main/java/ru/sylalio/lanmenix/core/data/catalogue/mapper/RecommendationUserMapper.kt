/*
 * Converts a recommendation-request user into its network form for sending. The type conversion is
 * handed to the injected type mapper, and the id is copied unchanged.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper

import ru.sylalio.lanmenix.core.data.catalogue.model.RecommendationUserRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.network.recommendation.dto.RecommendationUserApi

class RecommendationUserMapper(
    private val userTypeMapper: RecommendationUserTypeMapper,
) : RepoNetworkMapper<RecommendationUserRepo, RecommendationUserApi> {
    override fun mapDto(data: RecommendationUserRepo): RecommendationUserApi {
        return RecommendationUserApi(
            type = userTypeMapper.mapDto(data.type),
            id = data.id
        )
    }
}
