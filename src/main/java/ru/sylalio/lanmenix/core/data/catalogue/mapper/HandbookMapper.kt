/*
 * Assembles the handbook repository model from one API response. Services are copied into
 * MainServiceRepo objects, while daily offers are handed to the injected OfferMapper together with
 * the loyalty data from the same response.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper

import ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.OfferMapper
import ru.sylalio.lanmenix.core.data.catalogue.model.HandbookRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.MainServiceRepo
import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.network.offer.dto.toMap
import ru.sylalio.lanmenix.core.network.offer.dto.handbook.HandbookApi

class HandbookMapper(
    private val offerMapper: OfferMapper
) : NetworkRepoMapper<HandbookRepo, HandbookApi> {

    override fun map(networkModel: HandbookApi): HandbookRepo {
        // The loyalty list is converted with toMap once per call, and the result is shared by
        // every mapWithLoyalty call below rather than rebuilt for each offer.
        val loyaltyById = networkModel.loyalty.toMap()

        // Both lists are returned as new mutable lists, so callers can change them without
        // touching the API object; toggleService and clientId pass through as is.
        return HandbookRepo(
            mainServices = networkModel.services.map { service ->
                MainServiceRepo(
                    name = service.name,
                    description = service.description,
                    img = service.img,
                    active = service.active
                )
            }.toMutableList(),
            dailyOffers = networkModel.dailyOffers.map { offer ->
                offerMapper.mapWithLoyalty(offer, loyaltyById)
            }.toMutableList(),
            toggleService = networkModel.toggleService,
            clientId = networkModel.clientId
        )
    }
}
