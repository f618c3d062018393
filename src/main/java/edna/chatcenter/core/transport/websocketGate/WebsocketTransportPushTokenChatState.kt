/*
 * Resolves the same ChatState type as the plain chat-state supplier, through the shared locator on
 * every invoke.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.state.ChatState

private object WebsocketTransportPushTokenChatState : () -> ChatState {
    override fun invoke(): ChatState =
        LocatorContext.locator.resolveInstance(ChatState::class).instance as ChatState
}
