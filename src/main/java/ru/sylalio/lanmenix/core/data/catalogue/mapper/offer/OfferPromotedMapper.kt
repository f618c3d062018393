/*
 * Copies a promoted-offer entry, its offer id and title, field for field between the network DTO
 * and the repository model in both directions, with no defaults or conversions.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper.offer

import ru.sylalio.lanmenix.core.data.catalogue.model.PromotedRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.network.offer.dto.PromotedApi

class OfferPromotedMapper : RepoNetworkMapperFacade<PromotedRepo, PromotedApi> {

    /**
     * Values are copied without checks, so whatever the DTO holds arrives unchanged.
     */
    override fun map(networkModel: PromotedApi): PromotedRepo = PromotedRepo(
        offerId = networkModel.offerId,
        title = networkModel.title,
    )

    override fun mapDto(data: PromotedRepo): PromotedApi = PromotedApi(
        offerId = data.offerId,
        title = data.title,
    )
}
