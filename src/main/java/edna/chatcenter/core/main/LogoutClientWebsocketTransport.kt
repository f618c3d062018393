/*
 * Resolves the WebsocketTransport from the shared locator, giving null when the lookup yields
 * nothing or the instance is another type.
 */
package edna.chatcenter.core.main

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.transport.websocketGate.WebsocketTransport

internal object LogoutClientWebsocketTransport : () -> WebsocketTransport? {
    override fun invoke(): WebsocketTransport? {
        return LocatorContext.locator.resolveInstanceOrNull(WebsocketTransport::class)?.instance as? WebsocketTransport
    }
}
