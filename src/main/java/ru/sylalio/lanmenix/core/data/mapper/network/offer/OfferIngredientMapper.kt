/*
 * Converts ingredients between the network and repo models and copies the id as it is.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.offer

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.data.model.offer.IngredientRepo
import ru.sylalio.lanmenix.core.network.dto.offer.IngredientApi

class OfferIngredientMapper : RepoNetworkMapperFacade<IngredientRepo, IngredientApi> {
    /**
     * A null name from the network becomes an empty string, so the repo model never holds a null
     * name. mapDto then sends that empty string back, not null.
     */
    override fun map(networkModel: IngredientApi): IngredientRepo {
        return IngredientRepo(
            id = networkModel.id,
            name = networkModel.name ?: ""
        )
    }

    override fun mapDto(data: IngredientRepo): IngredientApi {
        return IngredientApi(
            id = data.id,
            name = data.name
        )
    }
}
