/*
 * Declares suspend reads, writes and deletes for two tables, the message list and the express
 * messages; express messages are found or deleted by their message text.
 */
package app.messages

import ru.sylalio.lanmenix.core.db.message.models.ExpressMessageDbModel
import ru.sylalio.lanmenix.core.db.message.models.MessageDbModel

/** Room DAO of the message database; MessageDao_Impl implements it. */
interface MessageDao {
    suspend fun insertMessages(messages: List<MessageDbModel>)

    suspend fun insertExpressMessage(model: ExpressMessageDbModel)

    suspend fun deleteAllMessages()

    /**
     * Returns null when no express message has that text.
     */
    suspend fun findExpressMessage(message: String): ExpressMessageDbModel?

    suspend fun getAllMessages(): List<MessageDbModel>

    suspend fun deleteExpressMessage(message: String)

    suspend fun getAllExpressMessages(): List<ExpressMessageDbModel>
}
