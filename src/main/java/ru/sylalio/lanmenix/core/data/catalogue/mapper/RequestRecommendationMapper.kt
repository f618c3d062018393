/*
 * Builds the network request for recommendations from its repository form. Each user and the
 * session are converted with the injected mappers, and the remaining fields are copied as they
 * are.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper

import ru.sylalio.lanmenix.core.data.catalogue.model.RequestRecommendationRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.network.recommendation.dto.RequestRecommendationApi

class RequestRecommendationMapper(
    private val userMapper: RecommendationUserMapper,
    private val sessionMapper: SessionMapper,
) : RepoNetworkMapper<RequestRecommendationRepo, RequestRecommendationApi> {
    override fun mapDto(data: RequestRecommendationRepo): RequestRecommendationApi {
        // pageSku is sent as a number. A null value, or any string that does not parse as an
        // integer, becomes null: "123" gives 123, and "12a" gives null.
        return RequestRecommendationApi(
            city = data.city,
            user = data.user.map { userMapper.mapDto(it) },
            placement = data.placement,
            session = sessionMapper.mapDto(data.session),
            pageSku = data.pageSku?.toIntOrNull(),
            limit = data.limit,
            fillProducts = data.fillProducts,
            searchQuery = data.searchQuery,
            categoryId = data.categoryId
        )
    }
}
