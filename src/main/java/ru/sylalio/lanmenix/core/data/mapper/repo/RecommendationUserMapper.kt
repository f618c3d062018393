/*
 * Converts a recommendation user into its network form for outgoing requests. The id is copied
 * unchanged, and the type conversion is delegated to the injected RecommendationUserTypeMapper,
 * which never returns null.
 */
package ru.sylalio.lanmenix.core.data.mapper.repo

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.data.model.recommendation.RecommendationUserRepo
import ru.sylalio.lanmenix.core.network.dto.recommendation.RecommendationUserApi

class RecommendationUserMapper(
    private val userTypeMapper: RecommendationUserTypeMapper
) : RepoNetworkMapper<RecommendationUserRepo, RecommendationUserApi> {
    override fun mapDto(data: RecommendationUserRepo): RecommendationUserApi {
        return RecommendationUserApi(
            type = userTypeMapper.mapDto(data.type),
            id = data.id
        )
    }
}
