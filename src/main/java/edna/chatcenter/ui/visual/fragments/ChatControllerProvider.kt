/*
 * Supplies a fixed ChatController: every call returns the instance given to the constructor.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.ui.visual.controllers.ChatController

internal class ChatControllerProvider(private val newController: ChatController) : () -> ChatController {
    override fun invoke(): ChatController {
        return newController
    }
}
