/*
 * Looks up ChatUser through the shared locator whenever invoked; the nullable resolve plus the as?
 * cast mean callers must handle null rather than an exception.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.config.ChatUser
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import kotlin.jvm.functions.Function0

object WebsocketTransportSendResolveThreadInjectNullableChatUser :
    Function0<ChatUser?> {
    override operator fun invoke(): ChatUser? {
        val instanceRef =
            LocatorContext.locator.resolveInstanceOrNull(ChatUser::class)
        return instanceRef?.instance as? ChatUser
    }
}
