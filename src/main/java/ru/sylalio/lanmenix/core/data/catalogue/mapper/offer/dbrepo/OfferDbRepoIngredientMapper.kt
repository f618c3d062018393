/*
 * Converts an ingredient between its database and repository forms. map turns a null stored name
 * into an empty string, so writing the result back stores an empty name rather than null.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.dbrepo

import ru.sylalio.lanmenix.core.data.catalogue.model.IngredientRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.db.offer.models.IngredientDbModel

class OfferDbRepoIngredientMapper :
    RepoDbMapperFacade<IngredientRepo, IngredientDbModel> {
    override fun map(entity: IngredientDbModel): IngredientRepo = IngredientRepo(
        id = entity.id,
        name = entity.name.orEmpty(),
    )

    override fun mapDb(data: IngredientRepo): IngredientDbModel = IngredientDbModel(
        id = data.id,
        name = data.name,
    )
}
