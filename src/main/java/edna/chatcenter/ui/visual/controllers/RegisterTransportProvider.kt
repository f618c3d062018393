/*
 * Resolves the WebsocketTransport from the service locator when invoked. It yields null if the
 * transport is absent or has another type, and ConfigLoadedHandler uses it lazily for device
 * registration.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.transport.websocketGate.WebsocketTransport

object RegisterTransportProvider : () -> WebsocketTransport? {
    override fun invoke(): WebsocketTransport? {
        return LocatorContext.locator
            .resolveInstanceOrNull(WebsocketTransport::class)
            ?.let { it.instance as? WebsocketTransport }
    }
}
