/*
 * On each emitted message error, whose Long value is not used, may scroll the started chat view
 * back to its last visible item. This applies only when that item shares a timestamp with the
 * first element.
 */
package edna.chatcenter.ui.visual.controllers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class MessageErrorCollector(
    private val chatController: ChatController,
    private val scope: CoroutineScope,
) : FlowCollector<Long> {

    override suspend fun emit(value: Long) {
        if (!chatController.isViewStarted() || !chatController.isControllerActive || !scope.isActive) {
            return
        }

        val lastElementIndex = chatController.fragment
            ?.get()
            ?.lastVisibleItemPosition

        val chatElements = chatController.fragment
            ?.get()
            ?.elements
            ?: emptyList()

        // For example, if the last visible position is 3 and elements[0] and elements[3] have
        // equal timestamps, the view scrolls to index 3. A null position or an empty list skips
        // the scroll.
        val lastIndexIsNotLast = lastElementIndex != null && chatElements.isNotEmpty() &&
            (chatElements.first().timeStamp == chatElements[lastElementIndex].timeStamp)

        if (lastIndexIsNotLast) {
            chatController.fragment?.get()
                ?.scrollToElementByIndex(lastElementIndex)
        }
    }
}
