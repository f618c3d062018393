// Stand-in for the SDK's websocket transport to the chat server (edna chat SDK; its core is not in the tree): only the logout correlation id that the SDK code in the tree resets.
package edna.chatcenter.core.transport.websocketGate

import kotlinx.coroutines.flow.MutableStateFlow

class WebsocketTransport {
    /** Correlation id of a logout in flight; null when none is pending. */
    val logoutCorrelationId = MutableStateFlow<String?>(null)
}
