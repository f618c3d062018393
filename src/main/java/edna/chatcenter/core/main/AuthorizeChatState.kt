/*
 * Fetches ChatState from the shared locator with the non-null lookup; the hard cast throws on
 * another type.
 */
package edna.chatcenter.core.main

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.state.ChatState

internal object AuthorizeChatState : () -> ChatState {
    override fun invoke(): ChatState {
        return LocatorContext.locator.resolveInstance(ChatState::class).instance as ChatState
    }
}
