/*
 * Maps a suggestions response to SuggestsRepo: each offer in data becomes a SuggestOfferRepo with
 * id, name, price and context flag, in the same order, while the text suggestions are passed
 * through unchanged.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper

import ru.sylalio.lanmenix.core.data.catalogue.model.SuggestOfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.SuggestsRepo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.offer.dto.SuggestOffersApi

class TallavoSuggestsMapper : NetworkRepoMapper<SuggestsRepo, SuggestOffersApi> {
    override fun map(networkModel: SuggestOffersApi): SuggestsRepo {
        return SuggestsRepo(
            offerSuggests = networkModel.data.map {
                SuggestOfferRepo(
                    id = it.id,
                    name = it.name,
                    price = it.price,
                    isContext = it.isContext
                )
            },
            textSuggests = networkModel.suggests
        )
    }
}
