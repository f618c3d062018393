package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.ui.visual.ChatConfig

/**
 * провайдер [ChatConfig]
 *
 * Родитель: [ChatController.bindFragment]
 */
private val ChatControllerBindFragmentChatConfigProvider: Function0<ChatConfig?> =
    {
        val chatConfig = LocatorContext
            .locator
            .resolveInstanceOrNull(ChatConfig::class)
            ?.instance as? ChatConfig

        chatConfig
    }
