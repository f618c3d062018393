/*
 * Maps a loyalty program entry between network and repository models, in both directions, copying
 * program, code, title, limit and price unchanged.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper.offer

import ru.sylalio.lanmenix.core.data.catalogue.model.LoyaltyProgramRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.network.offer.dto.loyalty.LoyaltyProgramApi

class OfferLoyaltyProgramMapper : RepoNetworkMapperFacade<LoyaltyProgramRepo, LoyaltyProgramApi> {

    override fun map(networkModel: LoyaltyProgramApi): LoyaltyProgramRepo = LoyaltyProgramRepo(
        program = networkModel.program,
        code = networkModel.code,
        title = networkModel.title,
        limit = networkModel.limit,
        price = networkModel.price,
    )

    /**
     * Inverse of map over the same five fields, so converting a repo object to API and back yields
     * the same field values.
     */
    override fun mapDto(data: LoyaltyProgramRepo): LoyaltyProgramApi = LoyaltyProgramApi(
        program = data.program,
        code = data.code,
        title = data.title,
        limit = data.limit,
        price = data.price,
    )
}
