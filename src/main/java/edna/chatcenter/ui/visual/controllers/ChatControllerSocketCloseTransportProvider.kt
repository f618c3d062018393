package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.transport.websocketGate.WebsocketTransport

/**
 * Провайдер [WebsocketTransport]
 *
 * Родитель: [ChatController.checkForSocketClose]
 */
private val ChatControllerSocketCloseTransportProvider: Function0<WebsocketTransport?> =
    {
        val websocketTransport = LocatorContext
            .locator
            .resolveInstanceOrNull(WebsocketTransport::class)
            ?.instance as? WebsocketTransport

        websocketTransport
    }
