/*
 * A predicate over a page of chat items that returns true when the page is empty, starts before
 * dateTimestamp, or contains the uuid.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.models.ChatItem

private class SearchResultsFilter(
    private val dateTimestamp: Long,
    private val controller: ChatController,
    private val uuid: String,
): (List<ChatItem>) -> Boolean {
    override fun invoke(items: List<ChatItem>): Boolean =
        items.isEmpty() || items.first().timeStamp < dateTimestamp || controller.getItemPositionByUuid(items, uuid) >= 0
}
