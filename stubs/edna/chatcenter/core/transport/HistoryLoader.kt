// Stand-in for the edna chat SDK's history loader (its core is not in the tree): asks the current websocket transport for a page of history.
package edna.chatcenter.core.transport

import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.transport.websocketGate.WebsocketTransport
import edna.chatcenter.core.transport.websocketGate.responses.BaseMessage

class HistoryLoader {
    /** The [itemsCount] latest messages older than [fromMilliseconds] (0: the latest), oldest first; null when the server gave no answer. */
    fun getHistorySync(fromMilliseconds: Long, itemsCount: Int): List<BaseMessage>? {
        val transport = LocatorContext.locator.resolveInstanceOrNull(WebsocketTransport::class)?.instance as? WebsocketTransport
        return transport?.getMessages(fromMilliseconds, itemsCount)
    }

    interface HistoryLoadingCallback {
        fun onLoaded(items: List<ChatItem>)
    }
}
