/*
 * Looks up an optional ChatConfig in the service locator on every call, returning null when it is
 * absent or another type.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.ui.visual.ChatConfig

object ChatConfigProvider : () -> ChatConfig? {
    override fun invoke(): ChatConfig? {
        return LocatorContext.locator
            .resolveInstanceOrNull(ChatConfig::class)
            ?.let { it.instance as? ChatConfig }
    }
}
