/*
 * Looks up ChatAuth in the locator on every call; a null lookup result or an instance of another
 * type gives null, never an exception.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.config.ChatAuth
import edna.chatcenter.core.serviceLocator.core.LocatorContext

import kotlin.jvm.functions.Function0

private object TokenChatAuth : Function0<ChatAuth?> {
    override fun invoke(): ChatAuth? {
        return LocatorContext.locator.resolveInstanceOrNull(ChatAuth::class)?.instance as? ChatAuth
    }

}
