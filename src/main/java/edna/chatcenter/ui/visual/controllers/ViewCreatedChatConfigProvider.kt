package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.ui.visual.ChatConfig

/**
 * Looked up per call; null when ChatConfig is not registered in the locator.
 */
private val ViewCreatedChatConfigProvider =
    { LocatorContext.locator.resolveInstanceOrNull(ChatConfig::class)?.instance as? ChatConfig }
