/*
 * Reads chat items from the controller's database, prepares history image previews for them, then
 * returns them.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.models.ChatItem

private suspend fun loadItemsDef(controller: ChatController): List<ChatItem> {
    val newItems = controller.database.getChatItems(0, -1)
    controller.prepareHistoryImagesPreviews(newItems)
    return newItems
}
