/*
 * Converts a sales block response into WowSalesRepo. It copies id, end timestamp, maximum percent
 * discount and offer count, and maps each offer through the injected facade.
 */
package ru.sylalio.lanmenix.core.data.mapper.network

import ru.sylalio.lanmenix.core.data.mapper.NetworkRepoMapper
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo
import ru.sylalio.lanmenix.core.data.catalogue.model.WowSalesRepo
import ru.sylalio.lanmenix.core.network.offer.dto.OfferApi
import ru.sylalio.lanmenix.core.network.offer.dto.WowSalesApi

class WowSalesMapper(
    val mapper: RepoNetworkMapperFacade<OfferRepo, OfferApi>
) : NetworkRepoMapper<WowSalesRepo, WowSalesApi> {
    /**
     * countOffers is copied from the response, not computed from the offers list, so nothing here
     * keeps the two in agreement.
     */
    override fun map(networkModel: WowSalesApi): WowSalesRepo {
        return WowSalesRepo(
            id = networkModel.id,
            timestampEnd = networkModel.timestampEnd,
            maxPercentDiscount = networkModel.maxPercentDiscount,
            countOffers = networkModel.countOffers,
            offers = networkModel.offers.map { mapper.map(it) }
        )
    }

}
