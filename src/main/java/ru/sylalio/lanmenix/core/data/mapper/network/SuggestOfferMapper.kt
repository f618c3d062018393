/*
 * Converts one suggested offer from the network into its repository form, copying id, name, price
 * and the isContext flag unchanged. SuggestOffersMapper applies it to every offer in a response.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.catalogue.model.SuggestOfferRepo
import ru.sylalio.lanmenix.core.network.offer.dto.SuggestOfferApi

class SuggestOfferMapper : NetworkRepoMapper<SuggestOfferRepo, SuggestOfferApi> {

    override fun map(networkModel: SuggestOfferApi): SuggestOfferRepo {
        return SuggestOfferRepo(
            id = networkModel.id,
            name = networkModel.name,
            price = networkModel.price,
            isContext = networkModel.isContext
        )
    }
}
