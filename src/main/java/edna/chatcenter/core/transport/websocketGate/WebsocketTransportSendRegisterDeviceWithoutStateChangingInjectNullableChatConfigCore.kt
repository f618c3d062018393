/*
 * Resolves ChatConfigCore from the shared locator each time it is invoked, so callers get whatever
 * is registered at that moment; an absent or wrongly typed instance gives null.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.config.ChatConfigCore
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import kotlin.jvm.functions.Function0

object WebsocketTransportSendRegisterDeviceWithoutStateChangingInjectNullableChatConfigCore :
    Function0<ChatConfigCore?> {
    override operator fun invoke(): ChatConfigCore? {
        val instanceRef =
            LocatorContext.locator.resolveInstanceOrNull(ChatConfigCore::class)
        return instanceRef?.instance as? ChatConfigCore
    }
}
