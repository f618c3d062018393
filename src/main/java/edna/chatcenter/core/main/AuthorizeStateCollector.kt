package edna.chatcenter.core.main

import edna.chatcenter.core.state.ChatStateEnum
import edna.chatcenter.core.state.ChatStateEvent
import edna.chatcenter.core.transport.websocketGate.WebsocketTransport
import kotlinx.coroutines.flow.FlowCollector

internal class AuthorizeStateCollector(
    private val transport: Lazy<WebsocketTransport>,
) : FlowCollector<ChatStateEvent> {
    override suspend fun emit(value: ChatStateEvent) {
        // A forced registration sends the init messages once the device is registered;
        // any later state closes the socket.
        when {
            // The flag is cleared after sending, so init messages go out once per forced
            // registration.
            WebsocketTransport.isForceRegistration && value.state == ChatStateEnum.DEVICE_REGISTERED -> {
                // Touching the lazy transport here may create it on first use.
                transport.value.sendInitMessages(true)
                WebsocketTransport.isForceRegistration = false
            }
            // Relies on enum declaration order: every state declared after DEVICE_REGISTERED
            // closes the socket.
            value.state > ChatStateEnum.DEVICE_REGISTERED -> {
                transport.value.closeWebSocket()
            }
        }
    }
}
