/*
 * Resolves the WebsocketMessageParser from the shared locator whenever invoked, failing the cast
 * if another type is registered.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.serviceLocator.core.LocatorContext

private object WebsocketTransportMessageParser : () -> WebsocketMessageParser {
    override fun invoke(): WebsocketMessageParser =
        LocatorContext.locator.resolveInstance(WebsocketMessageParser::class).instance as WebsocketMessageParser
}
