/*
 * Reacts to removal notices by item type, only while the view is started and both the controller
 * and the scope are active. REQUEST_CLOSE_THREAD removes the resolve request, and MESSAGE
 * re-checks the fragment's elements for a blocker.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.formatters.ChatItemType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class SubscribeToRemoveChatItemCollector(
        private val controller: ChatController,
        private val scope: CoroutineScope
) : FlowCollector<ChatItemType> {

    override suspend fun emit(value: ChatItemType) {
        if(value == ChatItemType.REQUEST_CLOSE_THREAD
                && controller.isViewStarted
                && controller.isControllerActive
                && scope.isActive) {
            controller.removeResolveRequest()
        } else if(value == ChatItemType.MESSAGE
                && controller.isViewStarted
                && controller.isControllerActive
                && scope.isActive) {
            // If the fragment reference is gone, list is null and is still passed on.
            val list = controller.fragment?.get()?.elements
            controller.blockInputIfListContainsBlocker(list)
        }
    }
}
