/*
 * Converts loyalty program data between the network and repo models in both directions. It copies
 * program, code, title, limit and price one to one. Neither direction adds defaults or checks
 * values, so whatever the network sends reaches the repo model unchanged.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.offer

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.data.model.LoyaltyProgramRepo
import ru.sylalio.lanmenix.core.network.dto.offer.LoyaltyProgramApi

class OfferLoyaltyProgramMapper : RepoNetworkMapperFacade<LoyaltyProgramRepo, LoyaltyProgramApi> {

    override fun map(networkModel: LoyaltyProgramApi): LoyaltyProgramRepo {
        return LoyaltyProgramRepo(
            program = networkModel.program,
            code = networkModel.code,
            title = networkModel.title,
            limit = networkModel.limit,
            price = networkModel.price
        )
    }

    override fun mapDto(data: LoyaltyProgramRepo): LoyaltyProgramApi {
        return LoyaltyProgramApi(
            program = data.program,
            code = data.code,
            title = data.title,
            limit = data.limit,
            price = data.price
        )
    }
}
