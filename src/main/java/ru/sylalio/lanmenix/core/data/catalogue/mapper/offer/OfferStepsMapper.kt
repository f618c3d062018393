/*
 * Converts a step between its network and repository forms, copying the count as is and passing
 * the reduction through OfferReductionMapper in both directions.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper.offer

import ru.sylalio.lanmenix.core.data.catalogue.model.StepRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.network.offer.dto.ReductionApi
import ru.sylalio.lanmenix.core.network.offer.dto.StepApi

class OfferStepsMapper(
    private val reductionMapper: OfferReductionMapper
) : RepoNetworkMapperFacade<StepRepo, StepApi> {
    override fun map(networkModel: StepApi): StepRepo {
        // A missing reduction from the network is replaced by a default ReductionApi, so the
        // reduction mapper never receives null.
        return StepRepo(count = networkModel.count, reduction = reductionMapper.map(networkModel.reduction ?: ReductionApi()))
    }

    override fun mapDto(data: StepRepo): StepApi = StepApi(
        count = data.count,
        reduction = reductionMapper.mapDto(data.reduction)
    )
}
