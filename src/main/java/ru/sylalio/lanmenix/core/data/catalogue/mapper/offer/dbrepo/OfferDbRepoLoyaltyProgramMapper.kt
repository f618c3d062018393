/*
 * Copies a loyalty program's program, code, title, limit and price unchanged in both directions.
 * OfferDbRepoMapper.map passes a default LoyaltyProgramDbModel() when an offer has no loyalty, and
 * mapDb always returns a built model. Such an offer is therefore written back with a non-null
 * loyalty.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.dbrepo

import app.db.delivery.LoyaltyProgramDbModel
import ru.sylalio.lanmenix.core.data.catalogue.model.LoyaltyProgramRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade

class OfferDbRepoLoyaltyProgramMapper :
    RepoDbMapperFacade<LoyaltyProgramRepo, LoyaltyProgramDbModel> {

    override fun map(entity: LoyaltyProgramDbModel): LoyaltyProgramRepo = LoyaltyProgramRepo(
        program = entity.program,
        code = entity.code,
        title = entity.title,
        limit = entity.limit,
        price = entity.price,
    )

    override fun mapDb(data: LoyaltyProgramRepo): LoyaltyProgramDbModel = LoyaltyProgramDbModel(
        program = data.program,
        code = data.code,
        title = data.title,
        limit = data.limit,
        price = data.price,
    )
}
