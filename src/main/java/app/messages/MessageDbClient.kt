package app.messages

import ru.sylalio.lanmenix.core.db.message.models.ExpressMessageDbModel

/** Store of the express messages already shown; MessageRepository implements it over MessageDao. */
interface MessageDbClient {
    suspend fun deleteByKey(key: String)

    suspend fun clearMessages()

    suspend fun insertMessage(model: ExpressMessageDbModel)

    suspend fun insertMessages(list: List<ExpressMessageDbModel>)

    suspend fun getMessages(): List<ExpressMessageDbModel>

    suspend fun findExpressMessage(message: String): ExpressMessageDbModel?
}
