/*
 * Returns the ChatUser currently held by the shared locator on each invoke, falling back to null
 * when no instance resolves or it isn't a ChatUser.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.config.ChatUser
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import kotlin.jvm.functions.Function0

object WebsocketTransportSendRatingDoneInjectNullableChatUserAlt :
    Function0<ChatUser?> {
    override operator fun invoke(): ChatUser? {
        val instanceRef =
            LocatorContext.locator.resolveInstanceOrNull(ChatUser::class)
        return instanceRef?.instance as? ChatUser
    }
}
