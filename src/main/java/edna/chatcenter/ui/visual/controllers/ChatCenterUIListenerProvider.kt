/*
 * Looks up an optional ChatCenterUIListener in the service locator on every invocation, returning
 * null when none is registered.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.main.ChatCenterUIListener
import edna.chatcenter.core.serviceLocator.core.LocatorContext

object ChatCenterUIListenerProvider : () -> ChatCenterUIListener? {
    override fun invoke(): ChatCenterUIListener? {
        // The safe cast also yields null when the registered instance is not a
        // ChatCenterUIListener.
        return LocatorContext.locator
            .resolveInstanceOrNull(ChatCenterUIListener::class)
            ?.let { it.instance as? ChatCenterUIListener }
    }
}
