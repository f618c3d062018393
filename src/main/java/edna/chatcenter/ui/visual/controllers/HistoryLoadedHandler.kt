/*
 * Applies one loaded history page and decides whether to request another. A started view gets the
 * items with avatars, quick replies and consult state, and the schedule info parked by
 * enableInputAfterHistory is restored. Pages chain through loadHistory with the same callback.
 * Only the last page finishes the flow by answering the callback and clearing the loader and
 * notification.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.controllers.UnreadMessagesController
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.main.ContextHolder
import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.ConsultInfo
import edna.chatcenter.core.transport.HistoryLoader
import edna.chatcenter.ui.visual.workers.NotificationWorker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal class HistoryLoadedHandler(
    private val pair: Pair<ConsultInfo?, List<ChatItem>>,
    private val untilCondition: ((List<ChatItem>) -> Boolean)?,
    private val loadToTheEnd: Boolean,
    private val isAllMessagesDownloaded: Boolean,
    private val controller: ChatController,
    private val isAfterAnchor: Boolean?,
    private val callback: HistoryLoader.HistoryLoadingCallback?,
) : (CoroutineScope) -> Unit {

    override fun invoke(scope: CoroutineScope) {
        // A cancelled scope drops the page, with no UI update, no further load and no callback.
        if (!scope.isActive) return

        val consultInfo = pair.first
        val items = pair.second

        // Only a condition returning false counts; a null condition gives null == false, which is
        // false. Example: condition false, not all downloaded, 20 items makes needToLoadMore true.
        val withoutCondition = untilCondition?.invoke(items) == false
        // Keep loading while the condition is not met or loading to the end was requested
        val needToLoadMore = (loadToTheEnd || withoutCondition) && !isAllMessagesDownloaded
                && items.isNotEmpty()

        if (controller.isViewStarted()) {
            val updatedItems = controller.setLastAvatars(items)
            if (controller.fragment != null) {
                controller.fragment?.get()?.hideErrorView()
                controller.fragment?.get()?.addChatItems(
                    updatedItems,
                    false,
                    true
                )
                controller.handleQuickReplies(updatedItems)
                if (consultInfo != null) {
                    controller.consultWriter.setCurrentConsultInfo(consultInfo)
                    controller.fragment?.get()?.setStateConsultConnected(
                        consultInfo
                    )
                    controller.handleInputAvailability(updatedItems)
                }
            }
            // This runs even when the fragment is missing, as long as the view is started.
            controller.currentScheduleInfo = controller.tempScheduleInfo
        }
        LoggerEdna.info("История загружена, чат экрана активен = ${controller.isViewStarted()}")

        if (needToLoadMore) {
            // Here items is non-empty because needToLoadMore requires it, so last() cannot throw;
            // an empty page ends the chain instead.
            val lastItemTimestamp = items.last().timeStamp
            LoggerEdna.info("Загружаю очередную порцию сообщений после времени: $lastItemTimestamp, после данного времени: $isAfterAnchor")
            controller.loadHistory(
                lastItemTimestamp,
                isAfterAnchor,
                true,
                callback = callback
            )
        } else {
            controller.fragment?.get()?.unlockChatTitle()
            // The callback receives only this final page, not the items of earlier pages in the
            // chain.
            callback?.onLoaded(items)
            UnreadMessagesController.refreshUnreadMessagesCount()
            controller.hideLoaderAfterChatEnterFlow()
            LoggerEdna.info("Удаляю пуш-уведомление по окончанию загрузки истории")
            NotificationWorker.removeNotification(ContextHolder.context)
        }
    }
}
