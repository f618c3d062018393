/*
 * Looks up ChatConfigCore in the locator on every call; a null lookup result or an instance of
 * another type gives null rather than an exception.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.config.ChatConfigCore
import edna.chatcenter.core.serviceLocator.core.LocatorContext

import kotlin.jvm.functions.Function0

private object OnChatStopConfig : Function0<ChatConfigCore?> {
    override fun invoke(): ChatConfigCore? {
        return LocatorContext.locator.resolveInstanceOrNull(ChatConfigCore::class)?.instance as? ChatConfigCore
    }

}
