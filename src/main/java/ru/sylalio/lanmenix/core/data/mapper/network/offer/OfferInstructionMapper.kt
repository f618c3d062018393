/*
 * Copies an instruction's title and text unchanged between the network and repo models, in both
 * directions. There are no defaults or checks, so mapDto applied to a mapped instruction returns
 * the same two values.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.offer

import ru.sylalio.lanmenix.core.data.mapper.RepoNetworkMapperFacade
import ru.sylalio.lanmenix.core.data.model.offer.InstructionRepo
import ru.sylalio.lanmenix.core.network.dto.offer.InstructionApi

class OfferInstructionMapper : RepoNetworkMapperFacade<InstructionRepo, InstructionApi> {
    override fun map(networkModel: InstructionApi): InstructionRepo {
        return InstructionRepo(
            title = networkModel.title,
            text = networkModel.text
        )
    }

    override fun mapDto(data: InstructionRepo): InstructionApi {
        return InstructionApi(
            title = data.title,
            text = data.text
        )
    }
}
