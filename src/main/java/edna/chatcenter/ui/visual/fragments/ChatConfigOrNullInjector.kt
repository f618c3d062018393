/*
 * Resolves ChatConfig from the service locator, returning null when the lookup is empty or holds
 * another type.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.ui.visual.ChatConfig

object ChatConfigOrNullInjector : Function0<ChatConfig?> {
    override fun invoke() = LocatorContext.locator.resolveInstanceOrNull(ChatConfig::class)?.instance as? ChatConfig
}
