// Stand-in for the edna chat SDK's history parser (its core is not in the tree): turns a history page into chat items with the SDK's websocket message parser.
package edna.chatcenter.core.transport

import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.transport.websocketGate.WebsocketMessageParser
import edna.chatcenter.core.transport.websocketGate.responses.BaseMessage

class HistoryParser {
    /** Null when there was no answer to parse; messages of unknown types are skipped. */
    fun getChatItems(messages: List<BaseMessage>?): List<ChatItem>? {
        if (messages == null) return null
        val parser = LocatorContext.locator.resolveInstance(WebsocketMessageParser::class).instance as WebsocketMessageParser
        return messages.mapNotNull { parser.format(it) }
    }
}
