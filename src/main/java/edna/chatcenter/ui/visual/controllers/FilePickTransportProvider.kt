/*
 * Gets the WebsocketTransport from the service locator at every invocation, or null if none is
 * resolved.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.transport.websocketGate.WebsocketTransport

private val FilePickTransportProvider =
    { LocatorContext.locator.resolveInstanceOrNull(WebsocketTransport::class)?.instance as? WebsocketTransport }
