/*
 * Adapts websocket BaseMessage objects to the shared MessageParser by passing along their sent
 * date, notification and content.
 */
package edna.chatcenter.core.transport.websocketGate

import com.google.gson.JsonObject

import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.serviceLocator.core.inject
import edna.chatcenter.core.transport.MessageParser
import edna.chatcenter.core.transport.websocketGate.responses.BaseMessage
import edna.chatcenter.core.utils.DateHelper

internal class WebsocketMessageParser(
    private val messageParser: MessageParser,
) {
    fun format(message: BaseMessage): ChatItem? {
        // Obtained from the service locator within each format call, to turn sentAt into a
        // timestamp.
        val dateHelper by inject<DateHelper>()
        return messageParser.format(
            timestamp = dateHelper.getMessageTimestampFromDateString(message.sentAt),
            notification = message.notification,
            content = message.content,
        )
    }

    fun getType(message: BaseMessage): String {
        // Null content becomes an empty JsonObject, so the parser always gets an object.
        val content = message.content ?: JsonObject()
        return messageParser.getType(content)
    }
}
