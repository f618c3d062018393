/*
 * Converts shelf-life entries between the database model and the repository model by copying id,
 * date and price unchanged in each direction.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.dbrepo

import ru.sylalio.lanmenix.core.data.catalogue.model.ShelfLifeRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.db.offer.models.ShelfLifeDbModel

internal class OfferDbRepoShelfLifeMapper: RepoDbMapperFacade<ShelfLifeRepo, ShelfLifeDbModel> {
    override fun map(entity: ShelfLifeDbModel): ShelfLifeRepo {
        // These arguments are positional, so reordering the ShelfLifeRepo constructor's parameters
        // could silently shift values between parameters of the same type.
        return ShelfLifeRepo(
            entity.id,
            entity.date,
            entity.price
        )
    }

    override fun mapDb(data: ShelfLifeRepo): ShelfLifeDbModel {
        return ShelfLifeDbModel(
            id = data.id,
            date = data.date,
            price = data.price
        )
    }

}
