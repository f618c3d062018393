/*
 * Converts a special between SpecialsApi and SpecialsRepo by copying its scalar fields and mapping
 * each step through OfferStepsMapper, which in turn maps the step's reduction. OfferMapper applies
 * it to each of an offer's specials.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.offer

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.data.model.offer.SpecialsRepo
import ru.sylalio.lanmenix.core.network.dto.offer.SpecialsApi

class OfferSpecialMapper(
    private val stepsMapper: OfferStepsMapper
) : RepoNetworkMapperFacade<SpecialsRepo, SpecialsApi> {
    /**
     * Steps are mapped one to one and in order, so two steps in give two steps out, and an empty
     * list stays empty.
     */
    override fun map(networkModel: SpecialsApi) = SpecialsRepo(
        id = networkModel.id,
        title = networkModel.title,
        shortTitle = networkModel.shortTitle,
        type = networkModel.type,
        countLimit = networkModel.countLimit,
        steps = networkModel.steps.map { steps -> stepsMapper.map(steps) },
        bonus = networkModel.bonus
    )

    override fun mapDto(data: SpecialsRepo) = SpecialsApi(
        id = data.id,
        title = data.title,
        shortTitle = data.shortTitle,
        type = data.type,
        countLimit = data.countLimit,
        steps = data.steps.map { step ->
            stepsMapper.mapDto(step)
        },
        bonus = data.bonus
    )
}
