/*
 * After a short pause, scrolls the chat fragment to the item with the given uuid, or shows an
 * error balloon.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.ui.R
import kotlinx.coroutines.delay

private suspend fun scrollToSearchResult(controller: ChatController, uuid: String) {
    delay(500)
    // Nothing happens if the view is not started when the delay ends.
    if (controller.isViewStarted) {
        val items = controller.fragment?.get()?.elements
        val position = controller.getItemPositionByUuid(items, uuid)
        // A negative position means that no element matched the uuid.
        if (position >= 0) controller.fragment?.get()?.scrollToPosition(position, false) else
            controller.fragment?.get()?.showBalloon(R.string.ecc_errors_request_failed)
    }
}
