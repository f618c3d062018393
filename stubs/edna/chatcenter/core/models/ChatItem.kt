// Stand-in for the SDK's chat list item (message, survey, system item) (edna chat SDK; its core is not in the tree): the members the SDK code in the tree reads.
package edna.chatcenter.core.models

interface ChatItem {
    val threadId: Long?
    val timeStamp: Long

    /** Whether [otherItem] stands for the same chat item (not necessarily equal). */
    fun isTheSameItem(otherItem: ChatItem?): Boolean
}
