package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.model.suggest.tallavo.SuggestOfferRepo
import ru.sylalio.lanmenix.core.data.model.suggest.tallavo.SuggestsRepo
import ru.sylalio.lanmenix.core.network.dto.offer.SuggestOffersApi

/**
 * Builds tallavo suggestions, keeping only the id, name, price and context flag of each offer and
 * passing the suggests field through unchanged.
 */
class TallavoSuggestsMapper : NetworkRepoMapper<SuggestsRepo, SuggestOffersApi> {

    override fun map(networkModel: SuggestOffersApi) = with(networkModel) {
        SuggestsRepo(
            data.map { SuggestOfferRepo(it.id, it.name, it.price, it.isContext) }.toMutableList(),
            suggests.toMutableList()
        )
    }

}
