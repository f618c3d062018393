package edna.chatcenter.core.utils

import edna.chatcenter.core.models.ChatItem

public class ChatItemListFinder {
    fun indexOf(list: List<ChatItem?>, chatItem: ChatItem): Int {
        var index = 0
        val iterator = list.listIterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            // Null entries are skipped and never match; the first match wins.
            if (next != null && next.isTheSameItem(chatItem)) {
                return index
            } else index++
        }
        return -1
    }

    /**
     * Returns the index of the last item in the list that is the same item
     * as [chatItem], or -1 if there is no such item.
     */
    fun lastIndexOf(list: List<ChatItem?>, chatItem: ChatItem): Int {
        val iterator = list.listIterator(list.size)
        while (iterator.hasPrevious()) {
            val prev = iterator.previous()
            if (prev != null && prev.isTheSameItem(chatItem)) {
                // After previous(), nextIndex() is the index of the element just returned.
                return iterator.nextIndex()
            }
        }
        return -1
    }
}
