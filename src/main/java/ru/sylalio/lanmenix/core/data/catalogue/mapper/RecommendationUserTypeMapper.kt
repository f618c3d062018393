/*
 * Maps a user type to the network enum by matching constant names exactly. A name with no match
 * falls back to UNDEFINED instead of throwing, so an unknown type still produces a request.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper

import ru.sylalio.lanmenix.core.data.catalogue.model.RecommendationUserTypeRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapper
import ru.sylalio.lanmenix.core.network.recommendation.dto.RecommendationUserTypeApi

class RecommendationUserTypeMapper : RepoNetworkMapper<RecommendationUserTypeRepo, RecommendationUserTypeApi> {
    override fun mapDto(data: RecommendationUserTypeRepo): RecommendationUserTypeApi {
        return enumValues<RecommendationUserTypeApi>().find { it.name == data.name } ?: RecommendationUserTypeApi.UNDEFINED
    }
}
