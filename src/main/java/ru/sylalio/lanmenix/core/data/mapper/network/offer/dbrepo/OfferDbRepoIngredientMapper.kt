/*
 * Converts an ingredient's id and name between the stored IngredientRealm and the IngredientRepo
 * model.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.offer.dbrepo

import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.data.model.offer.IngredientRepo
import ru.sylalio.lanmenix.core.db.model.offer.IngredientRealm

class OfferDbRepoIngredientMapper : RepoDbMapperFacade<IngredientRepo, IngredientRealm> {
    override fun map(entity: IngredientRealm): IngredientRepo {
        // A null stored name is read as an empty string, so a round trip through mapDb writes back
        // an empty name instead of null.
        return IngredientRepo(
            id = entity.id,
            name = entity.name.orEmpty()
        )
    }

    override fun mapDb(data: IngredientRepo): IngredientRealm {
        return IngredientRealm().apply {
            id = data.id
            name = data.name
        }
    }
}
