// Stand-in for the SDK's encrypted message database (edna chat SDK; its core is not in the tree): keeps the chat's items in memory, one per item, in time order.
package edna.chatcenter.core.secureDatabase

import edna.chatcenter.core.models.SpeechMessageUpdate
import android.content.Context
import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.FileDescription
import edna.chatcenter.core.models.MessageStatus
import edna.chatcenter.core.models.OperatorReadableMessage
import edna.chatcenter.core.models.UserPhrase

class DatabaseHolder(context: Context) {
    private val items = mutableListOf<ChatItem>()

    @Synchronized
    fun putChatItem(item: ChatItem) {
        items.removeAll { it.isTheSameItem(item) }
        items.add(item)
        items.sortBy { it.timeStamp }
    }

    fun putChatItems(chatItems: List<ChatItem>) = chatItems.forEach(::putChatItem)

    fun removeItem(item: ChatItem) {
        items.removeAll { it.isTheSameItem(item) }
    }

    /** Up to [count] items from [offset], oldest first; a negative count reads to the end. */
    @Synchronized
    fun getChatItems(offset: Int, count: Int): List<ChatItem> = items.drop(offset).let { if (count < 0) it else it.take(count) }

    /** The client's message whose id (the correlation id it was sent under) is [correlationId]. */
    @Synchronized
    fun getChatItemByCorrelationId(correlationId: String?): ChatItem? =
        phrase { it.id == correlationId }

    private fun phrase(predicate: (UserPhrase) -> Boolean): UserPhrase? = items.filterIsInstance<UserPhrase>().firstOrNull(predicate)

    /** Notes the server's id [messageId] on the client's message [correlationId]. */
    @Synchronized
    fun setOrUpdateMessageId(correlationId: String?, messageId: String?) {
        phrase { it.id == correlationId }?.backendMessageId = messageId
    }

    @Synchronized
    fun getChatItemByBackendMessageId(messageId: String?): ChatItem? = phrase { it.backendMessageId == messageId }

    @Synchronized
    fun setStateOfUserPhraseByBackendMessageId(messageId: String?, status: MessageStatus) {
        phrase { it.backendMessageId == messageId }?.setSentState(status)
    }

    @Synchronized
    fun setStateOfUserPhraseByCorrelationId(correlationId: String?, status: MessageStatus) {
        phrase { it.id == correlationId }?.setSentState(status)
    }

    /** Marks the operator's message [messageId] read. */
    @Synchronized
    fun setMessageWasRead(messageId: String) {
        items.filterIsInstance<OperatorReadableMessage>().filter { it.readableId == messageId }.forEach { it.read = true }
    }

    /** Timestamp of the newest item, null when none is stored. */
    @Synchronized
    fun getLastItemTimestamp(): Long? = items.lastOrNull()?.timeStamp

    /** The items hold their file descriptions themselves, so the stored item already sees the change. */
    fun updateFileDescription(fileDescription: FileDescription) = Unit

    /** Forgets every stored item. */
    @Synchronized
    fun cleanDatabase() = items.clear()

    /** The recognized text of voice message [update].uuid, kept for it. */
    fun saveSpeechMessageUpdate(update: SpeechMessageUpdate) {
        speechTexts[update.uuid ?: return] = update.speechText
    }

    /** The recognized text kept for voice message [uuid]. */
    fun getSpeechText(uuid: String): String? = speechTexts[uuid]

    private val speechTexts = java.util.concurrent.ConcurrentHashMap<String, String?>()
}
