/*
 * Returns the ChatConfigCore registered in the service locator, resolved afresh on each invocation
 * and cast without a null fallback.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.config.ChatConfigCore
import edna.chatcenter.core.serviceLocator.core.LocatorContext

object ChatConfigCoreProvider : () -> ChatConfigCore {
    override fun invoke(): ChatConfigCore {
        return LocatorContext.locator.resolveInstance(ChatConfigCore::class).instance as ChatConfigCore
    }
}
