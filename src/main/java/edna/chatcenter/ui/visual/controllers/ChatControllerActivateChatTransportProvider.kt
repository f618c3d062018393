package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.transport.websocketGate.WebsocketTransport

/**
 * каллбек получения websocketTransport
 */
private val ChatControllerActivateChatTransportProvider: Function0<WebsocketTransport?> =
    {
        val websocketTransport = LocatorContext
            .locator
            .resolveInstanceOrNull(WebsocketTransport::class)
            ?.instance as? WebsocketTransport

        websocketTransport
    }
