/*
 * Does the same lookup for the chat configuration, yielding null if it is unregistered or of
 * another type.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.ui.visual.ChatConfig

object ChatConfigProvider : () -> ChatConfig? {
    override fun invoke(): ChatConfig? =
        LocatorContext.locator.resolveInstanceOrNull(ChatConfig::class)?.instance as? ChatConfig
}
