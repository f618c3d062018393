/*
 * Shows or hides quick replies on the fragment and sets whether its input is enabled. It acts only
 * while the view is started and both the controller and the scope are active.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.models.InputFieldEnableModel
import edna.chatcenter.core.models.QuickReplyItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class SubscribeToQuickRepliesCollector(
        private val controller: ChatController,
        private val scope: CoroutineScope
) : FlowCollector<QuickReplyItem> {

    override suspend fun emit(value: QuickReplyItem) {
        if(controller.isViewStarted && controller.isControllerActive && scope.isActive) {
            // Whether the chat is working decides between showing and hiding, independently of the
            // blocked flag handled below.
            if (controller.isChatWorking) {
                controller.fragment?.get()?.showQuickReplies(value)
            } else {
                controller.fragment?.get()?.hideQuickReplies()
            }
            // A null isBlocked counts as not blocked, so both flags passed to
            // InputFieldEnableModel become true.
            if (value.isBlocked == true) {
                controller.fragment?.get()?.updateInputEnable(InputFieldEnableModel(false, false))
            } else {
                controller.fragment?.get()?.updateInputEnable(InputFieldEnableModel(true, true))
            }
        }
    }
}
