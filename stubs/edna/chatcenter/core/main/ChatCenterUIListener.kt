// Stand-in for the SDK's listener of chat events (edna chat SDK; its core is not in the tree): what the host app hears from the chat (unread count, errors, links tapped in the chat).
package edna.chatcenter.core.main

interface ChatCenterUIListener {
    /** The number of the operator's messages the client has not read changed. */
    fun unreadMessagesCountChanged(count: Int) {}

    /** The chat hit an error meant for the host app. */
    fun onError(throwable: Throwable) {}

    /** A link in the chat was tapped; the chat opens it itself. */
    fun urlClicked(url: String) {}
}
