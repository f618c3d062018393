/*
 * Builds the network request for recommendations from its repository model. User and session
 * conversion are delegated to the injected mappers, and the remaining fields are copied.
 */
package ru.sylalio.lanmenix.core.data.mapper.repo

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.data.model.recommendation.RequestRecommendationRepo
import ru.sylalio.lanmenix.core.network.dto.recommendation.RequestRecommendationApi

class RequestRecommendationMapper(
    private val userMapper: RecommendationUserMapper,
    private val sessionMapper: SessionMapper
) : RepoNetworkMapper<RequestRecommendationRepo, RequestRecommendationApi> {
    /**
     * pageSku is parsed to an Int, so "123" becomes 123, while "12a" or null becomes null. Each
     * user is mapped in order through userMapper.
     */
    override fun mapDto(data: RequestRecommendationRepo): RequestRecommendationApi {
        return RequestRecommendationApi(
            city = data.city,
            user = data.user.map { userMapper.mapDto(it) },
            placement = data.placement,
            session = sessionMapper.mapDto(data.session),
            pageSku = data.pageSku?.toIntOrNull(),
            limit = data.limit,
            fillProducts = data.fillProducts
        )
    }
}
