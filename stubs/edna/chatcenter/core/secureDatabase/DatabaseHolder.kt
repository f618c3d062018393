// Stand-in for the SDK's encrypted message database (edna chat SDK; its core is not in the tree): keeps the chat's items in memory, one per item, in time order.
package edna.chatcenter.core.secureDatabase

import android.content.Context
import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.FileDescription

class DatabaseHolder(context: Context) {
    private val items = mutableListOf<ChatItem>()

    @Synchronized
    fun putChatItem(item: ChatItem) {
        items.removeAll { it.isTheSameItem(item) }
        items.add(item)
        items.sortBy { it.timeStamp }
    }

    fun putChatItems(chatItems: List<ChatItem>) = chatItems.forEach(::putChatItem)

    /** Up to [count] items from [offset], oldest first. */
    @Synchronized
    fun getChatItems(offset: Int, count: Int): List<ChatItem> = items.drop(offset).take(count)

    /** The items hold their file descriptions themselves, so the stored item already sees the change. */
    fun updateFileDescription(fileDescription: FileDescription) = Unit
}
