// Stand-in for the edna chat SDK's chat-item comparison (its core is not in the tree): whether a row's item still holds
// what the row shows.
package edna.chatcenter.core.utils

import edna.chatcenter.core.models.ChatItem

object CommonInteractor {
    /** Equal items (data items by their values, the others by identity) need no redraw. */
    fun areItemsEqual(oldItem: ChatItem, newItem: ChatItem): Boolean = oldItem == newItem
}
