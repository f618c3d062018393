/*
 * Handles the end of the history load by updating the controller's state and view in a fixed
 * order.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.state.ChatStateEnum
import edna.chatcenter.core.transport.HistoryLoader

class ViewStartHistoryCallback internal constructor(private val controller: ChatController): HistoryLoader.HistoryLoadingCallback {
    override fun onLoaded(items: List<ChatItem>) {
        // The loaded items are not used; only the chat state, the load flag, the postponed items,
        // the progress bar and the prefill check are affected.
        controller.chatState.changeState(ChatStateEnum.HISTORY_LOADED)
        controller.historyLoadedAfterStart = true
        controller.loadPostponedChatItems()
        controller.fragment?.get()?.hideProgressBar()
        controller.checkPrefillMessage()
    }
}
