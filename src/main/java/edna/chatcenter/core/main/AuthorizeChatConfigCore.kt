/*
 * Resolves ChatConfigCore from the shared locator, giving null when the lookup yields nothing or
 * the instance is another type.
 */
package edna.chatcenter.core.main

import edna.chatcenter.core.config.ChatConfigCore
import edna.chatcenter.core.serviceLocator.core.LocatorContext

internal object AuthorizeChatConfigCore : () -> ChatConfigCore? {
    override fun invoke(): ChatConfigCore? {
        return LocatorContext.locator.resolveInstanceOrNull(ChatConfigCore::class)?.instance as? ChatConfigCore
    }
}
