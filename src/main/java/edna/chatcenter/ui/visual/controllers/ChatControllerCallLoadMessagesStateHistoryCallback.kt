/*
 * Handles the end of history loading on the main dispatcher. It moves the chat state to
 * HISTORY_LOADED, marks history as loaded and loads postponed items. After 500 ms it hides the
 * loader and updates the fragment. The captured isViewStarted is only logged.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.main.ChatCenterUIListener
import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.state.ChatStateEnum
import edna.chatcenter.core.transport.HistoryLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * каллбек при загрузке истории
 * [HistoryLoader.HistoryLoadingCallback]
 *
 * Родитель: [ChatController.callLoadMessagesState]
 */
private class ChatControllerCallLoadMessagesStateHistoryCallback(
    private val isViewStarted: Boolean,
    private val controller: ChatController,
    private val chatCenterUIListener: Lazy<ChatCenterUIListener?>
) : HistoryLoader.HistoryLoadingCallback {


    override fun onLoaded(items: List<ChatItem>) {
        // Each call launches in a new Main scope that nothing here cancels.
        CoroutineScope(Dispatchers.Main).launch {
            LoggerEdna.info(
                "История загружена. isViewResumed = ${isViewStarted}, " +
                        "chatCenterUIListener = ${chatCenterUIListener.value}"
            )

            controller.chatState.changeState(ChatStateEnum.HISTORY_LOADED)

            controller.historyLoadedAfterStart = true
            controller.loadPostponedChatItems()

            delay(500)
            controller.hideLoaderAfterChatEnterFlow()

            // A missing fragment or element list counts as zero.
            val elementsCount = controller.fragment?.get()?.elements?.size ?: 0

            if (elementsCount == 0) {
                controller.fragment?.get()?.showWelcomeScreen(true)
            }

            // Push permissions are checked only while the fragment is resumed, and a null fragment
            // counts as not resumed.
            val isChatFragmentActive = controller.fragment?.get()?.isResumed == true

            if (isChatFragmentActive) {
                controller.fragment?.get()?.checkPushNotificationsPermissions()
            }

            // Input state and prefill checks run last, after the state change and after the loader
            // is hidden.
            controller.checkIsInputEnabled()
            controller.checkPrefillMessage()
        }
    }

}
