/*
 * Resolves the same WebsocketTransport type as RegisterTransportProvider with identical handling,
 * returning null when no transport is registered or the instance has another type.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.transport.websocketGate.WebsocketTransport

object SocketTransportProvider : () -> WebsocketTransport? {
    override fun invoke(): WebsocketTransport? {
        return LocatorContext.locator
            .resolveInstanceOrNull(WebsocketTransport::class)
            ?.let { it.instance as? WebsocketTransport }
    }
}
