/*
 * Feeds every ChatState event to AuthorizeStateCollector, which resolves the lazy transport only
 * when a state acts on it.
 */
package edna.chatcenter.core.main

import edna.chatcenter.core.state.ChatState
import edna.chatcenter.core.transport.websocketGate.WebsocketTransport

internal suspend fun collectChatStates(
    chatState: Lazy<ChatState>,
    transport: Lazy<WebsocketTransport>,
) {
    with(chatState.value.stateFlow) {
        collect(AuthorizeStateCollector(transport))
    }
}
