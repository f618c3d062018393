package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.main.ChatCenterUIListener
import edna.chatcenter.core.serviceLocator.core.LocatorContext

/**
 * Провайдер [ChatCenterUIListener]
 *
 * Родитель: [ChatController.callLoadMessagesState]
 */
private val ChatControllerCallLoadMessagesStateListenerProvider: Function0<ChatCenterUIListener?> =
    {
        val listener = LocatorContext
            .locator
            .resolveInstanceOrNull(ChatCenterUIListener::class)
            ?.instance as? ChatCenterUIListener

        listener
    }
