/*
 * Looks up ChatUser in the locator on every call; a null lookup result or an instance of another
 * type gives null, never an exception.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.config.ChatUser
import edna.chatcenter.core.serviceLocator.core.LocatorContext

import kotlin.jvm.functions.Function0

private object TokenChatUser : Function0<ChatUser?> {
    override fun invoke(): ChatUser? {
        return LocatorContext.locator.resolveInstanceOrNull(ChatUser::class)?.instance as? ChatUser
    }

}
