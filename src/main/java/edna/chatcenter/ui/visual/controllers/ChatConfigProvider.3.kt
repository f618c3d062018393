/*
 * Fetches ChatConfig from the locator; the result is null when nothing resolves or the instance
 * has another type, so callers must handle null.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.ui.visual.ChatConfig

object ChatConfigProvider : () -> ChatConfig? {
    override fun invoke(): ChatConfig? = LocatorContext.locator.resolveInstanceOrNull(ChatConfig::class)?.instance as? ChatConfig
}
