/*
 * Converts an offer's special entry between DTO and repo model in both directions. Scalar fields
 * are copied directly, and each element of steps goes to the injected OfferStepsMapper.
 * OfferMapper calls this mapper once per element of an offer's specials list.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper.offer

import ru.sylalio.lanmenix.core.data.catalogue.model.SpecialsRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.network.offer.dto.SpecialsApi

class OfferSpecialMapper(
    private val stepsMapper: OfferStepsMapper,
) : RepoNetworkMapperFacade<SpecialsRepo, SpecialsApi> {

    override fun map(networkModel: SpecialsApi): SpecialsRepo = SpecialsRepo(
        id = networkModel.id,
        text = networkModel.text,
        title = networkModel.title,
        shortTitle = networkModel.shortTitle,
        type = networkModel.type,
        countLimit = networkModel.countLimit,
        steps = networkModel.steps.map {
            // Steps are mapped one by one in order, so the repo list has the same length and order
            // as the DTO list, and an empty list stays empty.
            stepsMapper.map(it)
        },
        promoUrl = networkModel.promoUrl,
        bonus = networkModel.bonus,
    )

    override fun mapDto(data: SpecialsRepo): SpecialsApi = SpecialsApi(
        id = data.id,
        title = data.title,
        text = data.text,
        shortTitle = data.shortTitle,
        type = data.type,
        countLimit = data.countLimit,
        steps = data.steps.map {
            // The reverse direction uses mapDto of the same steps mapper and keeps the step order.
            stepsMapper.mapDto(it)
        },
        promoUrl = data.promoUrl,
        bonus = data.bonus,
    )
}
