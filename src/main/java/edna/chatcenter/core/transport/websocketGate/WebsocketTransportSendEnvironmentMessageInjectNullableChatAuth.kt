/*
 * Supplies the locator's ChatAuth on each call as a no-argument function; a missing registration
 * or an instance of another type yields null instead of throwing.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.config.ChatAuth
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import kotlin.jvm.functions.Function0

object WebsocketTransportSendEnvironmentMessageInjectNullableChatAuth :
    Function0<ChatAuth?> {
    override operator fun invoke(): ChatAuth? {
        val instanceRef =
            LocatorContext.locator.resolveInstanceOrNull(ChatAuth::class)
        return instanceRef?.instance as? ChatAuth
    }
}
