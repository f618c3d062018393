/*
 * Reads ChatUser from the shared locator on every call rather than caching it; a lookup miss or a
 * wrongly typed instance makes invoke return null.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.config.ChatUser
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import kotlin.jvm.functions.Function0

object WebsocketTransportSendReadStatusesInjectNullableChatUser :
    Function0<ChatUser?> {
    override operator fun invoke(): ChatUser? {
        val instanceRef =
            LocatorContext.locator.resolveInstanceOrNull(ChatUser::class)
        return instanceRef?.instance as? ChatUser
    }
}
