// Stand-in for the edna chat SDK's parser of message contents (its core is not in the tree): reads the content's type and builds the chat item it stands for.
package edna.chatcenter.core.transport

import com.google.gson.Gson
import com.google.gson.JsonObject
import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.MessageStatus
import edna.chatcenter.core.models.UserPhrase
import edna.chatcenter.core.transport.models.TextContent

class MessageParser {
    private val gson = Gson()

    fun getType(content: JsonObject): String = content.get("type")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()

    /** A client's text message becomes a sent [UserPhrase]; other types are not shown (null). */
    fun format(timestamp: Long, notification: String?, content: JsonObject?): ChatItem? {
        if (content == null || getType(content) != TEXT) return null
        val text = gson.fromJson(content, TextContent::class.java).text
        val uuid = content.get("uuid")?.takeIf { it.isJsonPrimitive }?.asString
        val threadId = content.get("threadId")?.takeIf { it.isJsonPrimitive }?.asLong
        return UserPhrase(text, null, timestamp, null, threadId, uuid).apply { setSentState(MessageStatus.SENT) }
    }

    companion object {
        const val TEXT = "TEXT"
    }
}
