/*
 * Copies a promoted offer's id and title between PromotedApi and PromotedRepo field for field,
 * with no defaults or conversion in either direction.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.offer

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.data.model.offer.PromotedRepo
import ru.sylalio.lanmenix.core.network.offer.dto.PromotedApi

class OfferPromotedMapper :
    RepoNetworkMapperFacade<PromotedRepo, PromotedApi> {
    override fun map(networkModel: PromotedApi) = PromotedRepo(
        offerId = networkModel.offerId,
        title = networkModel.title,
    )

    override fun mapDto(data: PromotedRepo) = PromotedApi(
        offerId = data.offerId,
        title = data.title
    )
}
