/*
 * Looks up ChatAuth lazily, returning null when the locator has no entry or the entry is not
 * ChatAuth.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.config.ChatAuth
import edna.chatcenter.core.serviceLocator.core.LocatorContext

private object WebsocketTransportChatAuthOrNull : () -> ChatAuth? {
    override fun invoke(): ChatAuth? =
        LocatorContext.locator.resolveInstanceOrNull(ChatAuth::class)?.instance as? ChatAuth
}
