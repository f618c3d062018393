/*
 * Copies a reduction entry (offer id, quantity, price, value, units) between the network DTO and
 * the repository model in both directions. No field is renamed, combined or defaulted along the
 * way.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper.offer

import ru.sylalio.lanmenix.core.data.catalogue.model.ReductionRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.network.offer.dto.ReductionApi

class OfferReductionMapper : RepoNetworkMapperFacade<ReductionRepo, ReductionApi> {

    /**
     * units is passed through as it is, and neither price nor value is recalculated from quantity
     * or units here.
     */
    override fun map(networkModel: ReductionApi): ReductionRepo = ReductionRepo(
        offerId = networkModel.offerId,
        quantity = networkModel.quantity,
        price = networkModel.price,
        value = networkModel.value,
        units = networkModel.units,
    )

    override fun mapDto(data: ReductionRepo): ReductionApi = ReductionApi(
        offerId = data.offerId,
        quantity = data.quantity,
        price = data.price,
        value = data.value,
        units = data.units,
    )
}
