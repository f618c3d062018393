/*
 * Resolves ChatState from the locator on every call, with a hard cast that throws if the instance
 * has another type.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.state.ChatState

object ChatStateProvider : () -> ChatState {
    override fun invoke(): ChatState = LocatorContext.locator.resolveInstance(ChatState::class).instance as ChatState
}
