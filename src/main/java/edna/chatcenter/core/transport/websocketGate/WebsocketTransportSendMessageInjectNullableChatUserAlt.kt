/*
 * Looks up ChatUser in the shared locator on every invoke, returning null when the lookup finds
 * nothing or the instance fails the as? cast.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.config.ChatUser
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import kotlin.jvm.functions.Function0

object WebsocketTransportSendMessageInjectNullableChatUserAlt :
    Function0<ChatUser?> {
    override operator fun invoke(): ChatUser? {
        val instanceRef =
            LocatorContext.locator.resolveInstanceOrNull(ChatUser::class)
        return instanceRef?.instance as? ChatUser
    }
}
