/*
 * Scrolls the fragment to its last element when that element's timestamp matches the emitted
 * value.
 */
package edna.chatcenter.ui.visual.controllers

import kotlinx.coroutines.flow.FlowCollector

private class ScrollToElementCollector(private val controller: ChatController) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        val elements = controller.fragment?.get()?.elements ?: return
        val elementByIndex = elements.lastOrNull()
        // An empty list gives null here, and null never equals a Long, so nothing scrolls.
        if (elementByIndex?.timeStamp == value) {
            controller.fragment?.get()?.scrollToElementByIndex(elements.size - 1)
        }
    }
}
