/*
 * Copies a reduction's offer id, quantity, price, value and units unchanged between ReductionApi
 * and ReductionRepo, in both directions.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.offer

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.data.model.offer.ReductionRepo
import ru.sylalio.lanmenix.core.network.dto.offer.ReductionApi

class OfferReductionMapper :
    RepoNetworkMapperFacade<ReductionRepo, ReductionApi> {
    /**
     * OfferStepsMapper calls this with a default ReductionApi when a step's reduction is null, so
     * such steps still get a ReductionRepo built from default values.
     */
    override fun map(networkModel: ReductionApi) = ReductionRepo(
        offerId = networkModel.offerId,
        quantity = networkModel.quantity,
        price = networkModel.price,
        value = networkModel.value,
        units = networkModel.units
    )

    override fun mapDto(data: ReductionRepo) = ReductionApi(
        offerId = data.offerId,
        quantity = data.quantity,
        price = data.price,
        value = data.value,
        units = data.units
    )
}
