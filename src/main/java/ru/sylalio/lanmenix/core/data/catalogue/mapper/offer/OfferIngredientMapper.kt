/*
 * Maps an ingredient's id and name between its network and repository models, in both directions.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper.offer

import ru.sylalio.lanmenix.core.data.catalogue.model.IngredientRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.network.offer.dto.IngredientApi

class OfferIngredientMapper : RepoNetworkMapperFacade<IngredientRepo, IngredientApi> {

    /**
     * A null network name becomes an empty string. Since mapDto copies the name back as is, a
     * round trip yields an empty name, not null.
     */
    override fun map(networkModel: IngredientApi): IngredientRepo = IngredientRepo(
        id = networkModel.id,
        name = networkModel.name ?: "",
    )

    override fun mapDto(data: IngredientRepo): IngredientApi = IngredientApi(
        id = data.id,
        name = data.name,
    )
}
