/*
 * Returns the JsonFormatter held by the shared locator, looked up on every call rather than stored
 * in this object.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.formatters.JsonFormatter
import edna.chatcenter.core.serviceLocator.core.LocatorContext

private object WebsocketTransportJsonFormatter : () -> JsonFormatter {
    override fun invoke(): JsonFormatter =
        LocatorContext.locator.resolveInstance(JsonFormatter::class).instance as JsonFormatter
}
