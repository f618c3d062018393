/*
 * Converts messages in both directions between the stored Realm form and the repository form,
 * carrying the id, text and timestamp.
 */
package ru.sylalio.lanmenix.core.data.mapper.repo

import ru.sylalio.lanmenix.core.data.mapper.RepoDbMapperFacade
import ru.sylalio.lanmenix.core.data.model.message.MessageRepo
import ru.sylalio.lanmenix.core.db.model.MessageRealm

class MessageDbMapper : RepoDbMapperFacade<MessageRepo, MessageRealm> {
    override fun map(entity: MessageRealm): MessageRepo {
        with(entity) {
            return MessageRepo(id = id, text = text, timestamp = timestamp)
        }
    }

    /**
     * Builds a new Realm object on each call, so saving it is left to the caller.
     */
    override fun mapDb(data: MessageRepo): MessageRealm {
        return MessageRealm().also {
            it.id = data.id
            it.text = data.text
            it.timestamp = data.timestamp
        }
    }
}
