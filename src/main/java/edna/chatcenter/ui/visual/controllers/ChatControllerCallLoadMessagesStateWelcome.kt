package edna.chatcenter.ui.visual.controllers

/**
 * Показывает приветственный экран, если это нужно.
 *
 * Родитель: [ChatController.callLoadMessagesState]
 */
private fun showWelcomeScreenIfNeeded(controller: ChatController) {
    // Does nothing once the fragment is gone or was collected.
    controller.fragment?.get()?.showWelcomeScreen(
        controller.isNeedToShowWelcome()
    )
}
