/*
 * A block handed to withMainContext that passes one UserPhrase to the controller's
 * showUpdatedChatItem; the scope it receives is not used.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.models.UserPhrase
import kotlinx.coroutines.CoroutineScope

internal class UpdateChatItemAction(
    private val controller: ChatController,
    private val chatItem: UserPhrase
) : (CoroutineScope) -> Unit {
    override fun invoke(mainScope: CoroutineScope) {
        controller.showUpdatedChatItem(chatItem)
    }
}
