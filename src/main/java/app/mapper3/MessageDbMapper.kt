/*
 * Copies a message's id, text and timestamp one-to-one between MessageDbModel and MessageRepo. The
 * facade's generic map and mapDb methods cast their argument to the concrete type and then call
 * the typed converters, which can also be called directly.
 */
package app.mapper3

import ru.sylalio.lanmenix.core.common.model.DbModel
import app.user.model.MessageRepo
import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.data.model.RepoModel
import ru.sylalio.lanmenix.core.db.message.models.MessageDbModel

/**
 * Converts messages both ways between the database model and the repository model; both carry
 * the same id.
 */
internal class MessageDbMapper : RepoDbMapperFacade<RepoModel, DbModel> {
    fun toMessage(entity: MessageDbModel): MessageRepo {
        return MessageRepo(
            id = entity.id,
            text = entity.text,
            timestamp = entity.timestamp
        )
    }

    fun toMessageDbModel(data: MessageRepo): MessageDbModel {
        return MessageDbModel(
            id = data.id,
            text = data.text,
            timestamp = data.timestamp
        )
    }

    override fun map(dbModel: DbModel): RepoModel {
        // Any DbModel that is not a MessageDbModel throws ClassCastException here, and the same
        // holds for mapDb with a RepoModel that is not a MessageRepo.
        return toMessage(dbModel as MessageDbModel)
    }

    override fun mapDb(model: RepoModel): DbModel {
        return toMessageDbModel(model as MessageRepo)
    }
}
