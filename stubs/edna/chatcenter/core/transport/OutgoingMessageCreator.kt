// Stand-in for the SDK's builder of outgoing messages (edna chat SDK; its core is not in the tree): the content of a client's message as the transport sends it.
package edna.chatcenter.core.transport

import com.google.gson.JsonObject
import edna.chatcenter.core.models.ConsultInfo
import edna.chatcenter.core.models.UserPhrase

class OutgoingMessageCreator {
    fun createMessage(phrase: UserPhrase, consultInfo: ConsultInfo?, filePath: String?, quoteFilePath: String?): JsonObject =
        JsonObject().apply {
            addProperty("type", MessageParser.TEXT)
            addProperty("uuid", phrase.id)
            addProperty("text", phrase.text.orEmpty())
            phrase.threadId?.let { addProperty("threadId", it) }
            filePath?.let { addProperty("filePath", it) }
            phrase.quote?.let { quote ->
                add("quote", JsonObject().apply {
                    addProperty("text", quote.text)
                    quoteFilePath?.let { addProperty("filePath", it) }
                })
            }
            consultInfo?.let { addProperty("operatorId", it.id) }
        }
}
