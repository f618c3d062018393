// Stand-in for the SDK's websocket transport to the chat server (edna chat SDK; its core is not in the tree): sends the client's messages, read statuses and history requests over OkHttp's WebSocket, matches the answers by correlation id and reports confirmed sends to the update processor.
package edna.chatcenter.core.transport.websocketGate

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import edna.chatcenter.core.chatUpdates.ChatUpdateProcessor
import edna.chatcenter.core.config.transport.WSConfig
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.models.ConsultInfo
import edna.chatcenter.core.models.MessageStatus
import edna.chatcenter.core.models.SslSocketFactoryConfig
import edna.chatcenter.core.models.UserPhrase
import edna.chatcenter.core.serviceLocator.core.LocatorContext
import edna.chatcenter.core.transport.ChatItemProviderData
import edna.chatcenter.core.transport.websocketGate.responses.BaseMessage
import edna.chatcenter.core.transport.websocketGate.responses.Status
import java.time.Instant
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class WebsocketTransport(
    private val url: String,
    private val providerUid: String,
    isDebugLoggingEnabled: Boolean,
    private val wsConfig: WSConfig,
    sslSocketFactoryConfig: SslSocketFactoryConfig?,
    context: Context,
) {
    /** Correlation id of a logout in flight; null when none is pending. */
    val logoutCorrelationId = MutableStateFlow<String?>(null)

    private val gson = Gson()
    private val client = OkHttpClient.Builder()
        .connectTimeout(wsConfig.connectionTimeout.toLong(), TimeUnit.SECONDS)
        .pingInterval(wsConfig.pingInterval.toLong(), TimeUnit.SECONDS)
        .build()
    private val answers = ConcurrentHashMap<String, CompletableFuture<JsonObject>>()

    @Volatile
    private var webSocket: WebSocket? = null

    fun isSocketActive(): Boolean = webSocket != null

    @Synchronized
    private fun socket(): WebSocket = webSocket ?: client.newWebSocket(Request.Builder().url(url).build(), Listener()).also { webSocket = it }

    /** Sends one client message; its state becomes SENT when the server confirms it. */
    fun sendMessage(message: UserPhrase, consultInfo: ConsultInfo?, filePath: String?, quoteFilePath: String?): Boolean {
        val user = WebsocketTransportSendMessageInjectNullableChatUser()
        if (user == null) {
            LoggerEdna.error("Нет пользователя при отправке сообщения")
            return false
        }
        val content = WebsocketTransportSpecialInjectOutgoingMessageCreator().createMessage(message, consultInfo, filePath, quoteFilePath)
        val data = JsonObject().apply {
            addProperty("clientId", user.identifier)
            add("content", content)
        }
        request(Action.SEND_MESSAGE, data).thenAccept { answer ->
            val sent = answer.getAsJsonObject("data")
            if (sent != null) {
                message.setSentState(MessageStatus.SENT)
                val sentAt = sent.get("sentAt")?.asString?.let { Instant.parse(it).toEpochMilli() } ?: 0L
                val updates = LocatorContext.locator.resolveInstanceOrNull(ChatUpdateProcessor::class)?.instance as? ChatUpdateProcessor
                val messageId = sent.get("messageId")?.asString
                updates?.postChatItemSendSuccess(ChatItemProviderData(message.id, messageId, sentAt))
                updates?.postOutgoingMessageStatusChanged(listOf(Status(message.id, messageId, MessageStatus.SENT)))
            } else LoggerEdna.error("Сообщение не принято: ${answer.get("error")}")
        }
        return true
    }

    /** Tells the server the client has read the operator's messages [messageIds]. */
    fun sendReadStatuses(messageIds: List<String>) {
        val user = WebsocketTransportSendMessageInjectNullableChatUser() ?: throw IllegalStateException("Нет пользователя при отправке статусов")
        val data = JsonObject().apply {
            addProperty("clientId", user.identifier)
            add("messageIds", gson.toJsonTree(messageIds))
            addProperty("status", "READ")
        }
        request(Action.UPDATE_STATUSES, data)
    }

    /** A page of history from the server, waited for up to the send timeout; null on no answer or an error. */
    fun getMessages(beforeTimestamp: Long, count: Int): List<BaseMessage>? {
        val user = WebsocketTransportSendMessageInjectNullableChatUser() ?: return null
        val data = JsonObject().apply {
            addProperty("clientId", user.identifier)
            addProperty("beforeTimestamp", beforeTimestamp)
            addProperty("count", count)
        }
        return try {
            val answer = request(Action.GET_MESSAGES, data).get(wsConfig.sendTimeout.toLong(), TimeUnit.SECONDS)
            val messages = answer.getAsJsonObject("data")?.getAsJsonArray("messages") ?: return null
            messages.map { gson.fromJson(it, BaseMessage::class.java) }
        } catch (e: Exception) {
            LoggerEdna.error("История не получена", e)
            null
        }
    }

    private fun request(action: Action, data: JsonObject): CompletableFuture<JsonObject> {
        val correlationId = UUID.randomUUID().toString()
        val answer = CompletableFuture<JsonObject>()
        answers[correlationId] = answer
        val frame = JsonObject().apply {
            add("action", gson.toJsonTree(action))
            addProperty("correlationId", correlationId)
            addProperty("providerUid", providerUid)
            add("data", data)
        }
        if (!socket().send(frame.toString())) {
            answers.remove(correlationId)
            answer.completeExceptionally(IllegalStateException("websocket is closed"))
        }
        return answer
    }

    fun closeWebSocket() {
        webSocket?.close(NORMAL_CLOSURE, null)
        webSocket = null
    }

    fun forceCloseWebSocket() {
        LoggerEdna.info("forceCloseWebSocket")
        webSocket?.cancel()
        webSocket = null
        failAll(IllegalStateException("websocket closed"))
    }

    private fun failAll(error: Throwable) {
        answers.keys.toList().forEach { answers.remove(it)?.completeExceptionally(error) }
    }

    private inner class Listener : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            val frame = JsonParser.parseString(text).asJsonObject
            val correlationId = frame.get("correlationId")?.takeIf { it.isJsonPrimitive }?.asString ?: return
            answers.remove(correlationId)?.complete(frame)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            LoggerEdna.error("Ошибка websocket", t)
            if (this@WebsocketTransport.webSocket === webSocket) this@WebsocketTransport.webSocket = null
            failAll(t)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            if (this@WebsocketTransport.webSocket === webSocket) this@WebsocketTransport.webSocket = null
            failAll(IllegalStateException("websocket closed: $code"))
        }
    }

    private companion object {
        const val NORMAL_CLOSURE = 1000
    }
}
