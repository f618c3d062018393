/*
 * Copies a loyalty program's program, code, title, limit and price between the stored
 * LoyaltyProgramRealm and the LoyaltyProgramRepo model in both directions, with no conversion.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.offer.dbrepo

import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.data.model.LoyaltyProgramRepo
import ru.sylalio.lanmenix.core.db.model.offer.LoyaltyProgramRealm

class OfferDbRepoLoyaltyProgramMapper : RepoDbMapperFacade<LoyaltyProgramRepo, LoyaltyProgramRealm> {
    override fun map(entity: LoyaltyProgramRealm): LoyaltyProgramRepo {
        return LoyaltyProgramRepo(
            program = entity.program,
            code = entity.code,
            title = entity.title,
            limit = entity.limit,
            price = entity.price
        )
    }

    override fun mapDb(data: LoyaltyProgramRepo): LoyaltyProgramRealm {
        // Both methods copy the same five fields, so an object mapped through mapDb and back
        // through map keeps the same values.
        return LoyaltyProgramRealm().apply {
            program = data.program
            code = data.code
            title = data.title
            limit = data.limit
            price = data.price
        }
    }
}
