/*
 * Fetches the WebsocketTransport from the shared locator with the non-null lookup; the hard cast
 * throws if the instance is another type.
 */
package edna.chatcenter.core.main

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.transport.websocketGate.WebsocketTransport

internal object AuthorizeWebsocketTransport : () -> WebsocketTransport {
    override fun invoke(): WebsocketTransport {
        return LocatorContext.locator.resolveInstance(WebsocketTransport::class).instance as WebsocketTransport
    }
}
