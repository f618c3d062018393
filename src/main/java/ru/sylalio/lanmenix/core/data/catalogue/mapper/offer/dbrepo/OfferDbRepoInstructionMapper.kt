/*
 * Copies an instruction's title and text in both directions between the repository model and the
 * database type InstructionDdModel. That type is imported here under the alias InstructionDbModel.
 */
package ru.sylalio.lanmenix.core.data.catalogue.mapper.offer.dbrepo

import app.db.delivery.InstructionDdModel as InstructionDbModel
import ru.sylalio.lanmenix.core.data.catalogue.model.InstructionRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade

class OfferDbRepoInstructionMapper :
    RepoDbMapperFacade<InstructionRepo, InstructionDbModel> {

    override fun map(entity: InstructionDbModel): InstructionRepo = InstructionRepo(
        title = entity.title,
        text = entity.text,
    )

    override fun mapDb(data: InstructionRepo): InstructionDbModel = InstructionDbModel(
        title = data.title,
        text = data.text,
    )
}
