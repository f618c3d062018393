/*
 * Sends the IDs of messages the client has read to the server in batches from a background loop on
 * the IO dispatcher. markMessagesAsRead deduplicates the IDs, drops those already sent, adds the
 * rest to a synchronized queue and starts the loop if no active scope exists. Each pass takes a
 * snapshot of the queue, sends it over the websocket transport, marks the IDs read in the
 * database, refreshes the unread count, then moves them from the queue to the sent set. If sending
 * fails, the IDs stay queued for a later pass and the error is posted to the chat update
 * processor.
 */
package edna.chatcenter.core

import kotlinx.coroutines.Dispatchers
import edna.chatcenter.core.chatUpdates.ChatUpdateProcessor
import edna.chatcenter.core.controllers.UnreadMessagesController
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.secureDatabase.DatabaseHolder
import edna.chatcenter.core.serviceLocator.core.inject
import edna.chatcenter.core.transport.TransportException
import edna.chatcenter.core.transport.websocketGate.WebsocketTransport
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.Collections

/**
 * Тег для лога
 */
private const val LOG_PREFIX = "ReadMessagesController"
/**
 * Shortest time one send pass takes, and the wait between checks while the queue is empty.
 */
private const val OBSERVE_DELAY_MS = 1000L

/**
 * Класс для передачи на сервер идентификаторов, о получении которых клиентом.
 * Нужно чтобы понимать, кто сколько сообщений прочитал
 */
internal class ReadMessagesController(
    private val database: DatabaseHolder,
    private val chatUpdateProcessor: ChatUpdateProcessor
) {

    /**
     * очередь сообщений на отправку
     */
    private val sendQueue = Collections.synchronizedSet(HashSet<String>())

    /**
     * Список сообщений, которые уже отправлены
     */
    private val alreadySentMessages = Collections.synchronizedSet(HashSet<String>())

    /**
     * Скоуп корутин для фоновой отправки статусов прочтения
     */
    private var coroutineScope: CoroutineScope? = null

    /**
     * Обновление записи о прочтении в БД
     */
    private fun updateInDatabase(messages: List<String>) {
        // Database writes run in the loop's scope, so cancelling that scope also cancels writes
        // still pending.
        if (coroutineScope != null) {
            coroutineScope?.launch {
                messages.forEach { database.setMessageWasRead(it) }
            }
        }
    }

    /**
     * Список идентификаторов сообщений в очереди на отправку
     */
    fun getQueuedReadMessages() = sendQueue.toList()

    /***
     * Обработка сообщений о прочтении
     */
    fun markMessagesAsRead(messages: List<String>?) {
        // не отсылаем больше это сообщение
        if (messages != null) {
            val list = messages.distinct()
            LoggerEdna.info("$LOG_PREFIX. Request to send the read messages: [${messages.joinToString()}]")
            // Works on a copy, so the caller's list is untouched; for input [a, a, b] with a
            // already sent, only b is queued.
            sendQueue.addAll(ArrayList(list).apply {
                removeAll(alreadySentMessages)
            })
            // The scope is null before the first start and inactive after stopObserve, so either
            // case restarts the loop here.
            if (coroutineScope?.isActive != true)
                startObserve()
        }
    }

    /**
     * Запускаем в фоне отправку статусов прочтения сообщений
     */
    fun startObserve() {
        // Cancels any earlier scope so that only one loop runs at a time.
        coroutineScope?.cancel()
        coroutineScope = CoroutineScope(Dispatchers.IO)
        LoggerEdna.info("$LOG_PREFIX. Starting observer of read messages sending")
        coroutineScope?.launch {
            while (isActive) {
                if (sendQueue.size > 0) {
                    // Snapshot of the queue; IDs added while sending are not in it and stay queued
                    // for the next pass.
                    val listIds = sendQueue.toMutableList()
                    val startTime = System.currentTimeMillis()

                    LoggerEdna.info("$LOG_PREFIX. Sending read messages: [${listIds.joinToString()}]")

                    try{
                        val websocketTransport: WebsocketTransport by inject()
                        websocketTransport.sendReadStatuses(listIds)

                        updateInDatabase(listIds)
                        UnreadMessagesController.refreshUnreadMessagesCount(false)
                        alreadySentMessages.addAll(listIds)
                        sendQueue.removeAll(listIds.toSet())

                        // For example, a pass that took 300 ms then waits 700 ms, and one over
                        // 1000 ms does not wait.
                        val timeDelta = System.currentTimeMillis() - startTime

                        if (timeDelta < OBSERVE_DELAY_MS) {
                            delay(OBSERVE_DELAY_MS - timeDelta)
                        }
                    } catch (exception: Exception) {
                        // Rethrown so that cancellation ends the loop instead of being reported as
                        // a transport error.
                        if (exception is CancellationException) throw exception
                        LoggerEdna.info(
                            "RestQuery",
                            "error on messages read : [${listIds.joinToString()}]"
                        )
                        // Uses the localized message when it has text, otherwise the plain
                        // message.
                        val errorText =
                            if (!exception.localizedMessage.isNullOrBlank()) exception.localizedMessage else exception.message
                        chatUpdateProcessor.postError(TransportException(errorText))
                    }

                } else {
                    delay(OBSERVE_DELAY_MS)
                }
            }
        }
    }

    /**
     * Останавливаем фоновый процесс отправки сообщений
     */
    fun stopObserve() {
        LoggerEdna.info("$LOG_PREFIX. Stopping observer of read messages sending")
        coroutineScope?.cancel()
    }

}
