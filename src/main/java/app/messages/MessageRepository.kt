package app.messages

import ru.sylalio.lanmenix.core.db.message.models.ExpressMessageDbModel

/**
 * Exposes the message store through MessageDbClient by forwarding every call to MessageDao, with
 * no caching or extra checks in between.
 */
class MessageRepository(
    private val messageDao: MessageDao
) : MessageDbClient {

    override suspend fun deleteByKey(key: String) = messageDao.deleteByKey(key)

    override suspend fun clearMessages() {
        messageDao.clear()
    }

    override suspend fun insertMessage(model: ExpressMessageDbModel) {
        messageDao.insert(model)
    }

    override suspend fun insertMessages(list: List<ExpressMessageDbModel>) {
        messageDao.insertAll(list)
    }

    override suspend fun getMessages(): List<ExpressMessageDbModel> {
        return messageDao.getAll()
    }
}
