/*
 * Implements MessageDbClient by forwarding each call straight to MessageDao with no logic of its
 * own: express messages are inserted, found, listed, and deleted by key or all at once.
 */
package app.messages

import ru.sylalio.lanmenix.core.db.message.models.ExpressMessageDbModel

class MessageRepository(
    private val messageDao: MessageDao
) : MessageDbClient {

    override suspend fun deleteByKey(key: String) = messageDao.deleteExpressMessage(key)

    override suspend fun clearMessages() {
        messageDao.deleteAllMessages()
    }

    override suspend fun insertMessage(model: ExpressMessageDbModel) {
        messageDao.insertExpressMessage(model)
    }

    override suspend fun insertMessages(list: List<ExpressMessageDbModel>) {
        // One DAO insert per model, in list order.
        list.forEach { messageDao.insertExpressMessage(it) }
    }

    override suspend fun findExpressMessage(message: String) = messageDao.findExpressMessage(message)

    override suspend fun getMessages(): List<ExpressMessageDbModel> {
        return messageDao.getAllExpressMessages()
    }
}
