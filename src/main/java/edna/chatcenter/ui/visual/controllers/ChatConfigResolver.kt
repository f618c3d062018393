package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.ui.visual.ChatConfig

// Resolves the optional ChatConfig registered in the service locator.
object ChatConfigResolver : Function0<ChatConfig?> {
    /**
     * Returns null when nothing is registered for ChatConfig or the instance is not a ChatConfig.
     */
    override operator fun invoke(): ChatConfig? {
        val locatorType = LocatorContext.locator.resolveInstanceOrNull(ChatConfig::class)
        return locatorType?.instance as? ChatConfig
    }
}
