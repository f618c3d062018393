package edna.chatcenter.core.main

import edna.chatcenter.core.chatUpdates.ChatUpdateProcessor
import edna.chatcenter.core.controllers.UnreadMessagesController
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

private fun chatUpdateProcessor(): ChatUpdateProcessor? =
    LocatorContext.locator.resolveInstanceOrNull(ChatUpdateProcessor::class)?.instance as? ChatUpdateProcessor

/** Hands the chat's errors meant for the host app to [listener]. */
internal fun clientExceptionHandlerJob(listener: ChatCenterUIListener): suspend CoroutineScope.() -> Unit = {
    chatUpdateProcessor()?.clientErrorFlow?.collect { listener.onError(it) }
}

/** Hands each new unread count to [listener]. */
internal fun unreadCountJob(listener: ChatCenterUIListener): suspend CoroutineScope.() -> Unit = {
    UnreadMessagesController.unreadMessagesCount.collectLatest { listener.unreadMessagesCountChanged(it) }
}

/** Counts the unread messages again after the chat's data was cleaned (a logout leaves none). */
internal fun unreadCountRefreshJob(listener: ChatCenterUIListener): suspend CoroutineScope.() -> Unit = {
    chatUpdateProcessor()?.cleanAllFlow?.collect {
        UnreadMessagesController.clearPushesCount()
        UnreadMessagesController.refreshUnreadMessagesCount()
    }
}
