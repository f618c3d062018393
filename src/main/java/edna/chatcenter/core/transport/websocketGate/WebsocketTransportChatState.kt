/*
 * Gives the current ChatState by resolving it from the shared locator on each invoke, then casting
 * it.
 */
package edna.chatcenter.core.transport.websocketGate

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.state.ChatState

private object WebsocketTransportChatState : () -> ChatState {
    override fun invoke(): ChatState =
        LocatorContext.locator.resolveInstance(ChatState::class).instance as ChatState
}
