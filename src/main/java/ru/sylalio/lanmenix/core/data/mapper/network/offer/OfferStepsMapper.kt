/*
 * Converts a quantity step between StepApi and StepRepo by copying the count and handing the
 * reduction to OfferReductionMapper.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.offer

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.data.model.offer.StepRepo
import ru.sylalio.lanmenix.core.network.dto.offer.ReductionApi
import ru.sylalio.lanmenix.core.network.dto.offer.StepApi

class OfferStepsMapper(
    private val reductionMapper: OfferReductionMapper
) : RepoNetworkMapperFacade<StepRepo, StepApi> {

    /**
     * A null network reduction is replaced by a default ReductionApi before mapping, so StepRepo
     * always holds a reduction, and mapDto later sends that default back instead of null.
     */
    override fun map(networkModel: StepApi) = StepRepo(
        count = networkModel.count,
        reduction = reductionMapper.map(networkModel.reduction ?: ReductionApi())
    )

    override fun mapDto(data: StepRepo) = StepApi(
        count = data.count,
        reduction = reductionMapper.mapDto(data.reduction)
    )
}
