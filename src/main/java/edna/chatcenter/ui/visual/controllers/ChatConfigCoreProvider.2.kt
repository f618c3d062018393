/*
 * Looks up ChatConfigCore in the locator and returns null when the lookup yields nothing or the
 * instance is not a ChatConfigCore.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.config.ChatConfigCore
import edna.chatcenter.core.serviceLocator.core.LocatorContext

object ChatConfigCoreProvider : () -> ChatConfigCore? {
    override fun invoke(): ChatConfigCore? = LocatorContext.locator.resolveInstanceOrNull(ChatConfigCore::class)?.instance as? ChatConfigCore
}
