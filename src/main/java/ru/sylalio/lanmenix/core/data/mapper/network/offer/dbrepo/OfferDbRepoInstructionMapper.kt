/*
 * Copies an instruction's title and text between the stored InstructionRealm and the
 * InstructionRepo model in both directions, with no defaults applied to either field.
 */
package ru.sylalio.lanmenix.core.data.mapper.network.offer.dbrepo

import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.data.model.offer.InstructionRepo
import ru.sylalio.lanmenix.core.db.model.offer.InstructionRealm

class OfferDbRepoInstructionMapper : RepoDbMapperFacade<InstructionRepo, InstructionRealm> {
    override fun map(entity: InstructionRealm): InstructionRepo {
        return InstructionRepo(
            title = entity.title,
            text = entity.text
        )
    }

    override fun mapDb(data: InstructionRepo): InstructionRealm {
        // A fresh stored object is built on each call.
        return InstructionRealm().apply {
            title = data.title
            text = data.text
        }
    }
}
