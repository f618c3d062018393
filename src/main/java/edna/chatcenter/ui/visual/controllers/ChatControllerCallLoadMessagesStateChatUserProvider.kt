package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.config.ChatUser
import edna.chatcenter.core.serviceLocator.core.LocatorContext

/**
 * Провайдер [ChatUser]
 *
 * Родитель: [ChatController.callLoadMessagesState]
 */
private val ChatControllerCallLoadMessagesStateChatUserProvider: Function0<ChatUser?> = {
    val chatUser = LocatorContext
        .locator
        .resolveInstanceOrNull(ChatUser::class)
        ?.instance as? ChatUser

    chatUser
}
