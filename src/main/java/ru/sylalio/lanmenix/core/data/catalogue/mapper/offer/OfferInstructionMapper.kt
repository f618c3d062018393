/*
 * Copies an instruction's title and text between the network and repository models. map and mapDto
 * are exact mirrors, so a round trip keeps both values.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper.offer

import ru.sylalio.lanmenix.core.data.catalogue.model.InstructionRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.network.offer.dto.InstructionApi

class OfferInstructionMapper : RepoNetworkMapperFacade<InstructionRepo, InstructionApi> {

    override fun map(networkModel: InstructionApi): InstructionRepo = InstructionRepo(
        title = networkModel.title,
        text = networkModel.text,
    )

    override fun mapDto(data: InstructionRepo): InstructionApi = InstructionApi(
        title = data.title,
        text = data.text,
    )
}
