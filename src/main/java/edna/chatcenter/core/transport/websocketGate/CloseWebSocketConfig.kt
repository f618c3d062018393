/*
 * Resolves the ChatConfigCore from the locator on each call; the hard cast throws instead of
 * returning null if the instance has another type.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.config.ChatConfigCore
import edna.chatcenter.core.serviceLocator.core.LocatorContext

import kotlin.jvm.functions.Function0

private object CloseWebSocketConfig : Function0<ChatConfigCore> {
    override fun invoke(): ChatConfigCore {
        return LocatorContext.locator.resolveInstance(ChatConfigCore::class).instance as ChatConfigCore
    }

}
