package ru.sylalio.lanmenix.core.data.catalogue.mapper

import ru.sylalio.lanmenix.core.data.catalogue.model.PopularSuggestsRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.SuggestOfferRepo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.offer.dto.PopularSuggestsApi

/**
 * Does the same item mapping as TallavoSuggestsMapper but produces PopularSuggestsRepo. Any change
 * to SuggestOfferRepo has to be made in both places.
 */
internal class PopularSuggestsMapper : NetworkRepoMapper<PopularSuggestsRepo, PopularSuggestsApi> {
    override fun map(networkModel: PopularSuggestsApi): PopularSuggestsRepo {
        return PopularSuggestsRepo(
            suggests = networkModel.suggests,
            suggestOffers = networkModel.data.map {
                SuggestOfferRepo(
                    id = it.id,
                    name = it.name,
                    price = it.price,
                    isContext = it.isContext
                )
            }
        )
    }
}
