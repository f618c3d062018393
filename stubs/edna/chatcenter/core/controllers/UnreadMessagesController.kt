// Stands in for the edna chat SDK's unread-messages counter (its core is not in the tree): counts the operator's messages the client has not read, from the chat's stored items.
package edna.chatcenter.core.controllers

import edna.chatcenter.core.models.OperatorReadableMessage
import edna.chatcenter.core.secureDatabase.DatabaseHolder
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object UnreadMessagesController {
    private val count = MutableStateFlow(0)

    /** The number of unread operator messages, as last counted. */
    val unreadMessagesCount: StateFlow<Int> get() = count

    /** Counts again; [fromPush] tells a recount after a push from one after reading, and both count the same way here. */
    fun refreshUnreadMessagesCount(fromPush: Boolean = false) {
        val database = LocatorContext.locator.resolveInstanceOrNull(DatabaseHolder::class)?.instance as? DatabaseHolder ?: return
        count.value = database.getChatItems(0, -1).count { it is OperatorReadableMessage && it.read != true }
    }

    /** Forgets the count the pushes brought; the next recount starts from the stored items. */
    fun clearPushesCount() {
        count.value = 0
    }
}
