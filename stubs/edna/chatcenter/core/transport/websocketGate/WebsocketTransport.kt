// Stand-in for the SDK's websocket transport to the chat server (edna chat SDK; its core is not in the tree): registers the device, sends the client's data, messages, location, read statuses, history requests and going offline over OkHttp's WebSocket, matches the answers by correlation id, moves the chat's state and reports confirmed sends to the update processor.
package edna.chatcenter.core.transport.websocketGate

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import edna.chatcenter.core.chatUpdates.ChatUpdateProcessor
import edna.chatcenter.core.config.transport.WSConfig
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.main.ChatCenterCore
import edna.chatcenter.core.preferences.Preferences
import edna.chatcenter.core.state.ChatState
import edna.chatcenter.core.state.ChatStateEnum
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
    private val context: Context,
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

    /** Tells the server the client is typing [input]; without a user nothing goes out. */
    fun sendUserTying(input: String) {
        val user = WebsocketTransportSendMessageInjectNullableChatUser() ?: return
        requestNamed(USER_TYPING, JsonObject().apply { addProperty("clientId", user.identifier); addProperty("text", input) })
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

    private fun chatState(): ChatState? = LocatorContext.locator.resolveInstanceOrNull(ChatState::class)?.instance as? ChatState

    /**
     * Registers this device for the authorized client (anew when [isNewDevice]); the server's device address is
     * kept, and the chat is registered. A logout asked for meanwhile runs then.
     */
    fun sendRegisterDevice(isNewDevice: Boolean) {
        val user = WebsocketTransportSendMessageInjectNullableChatUser() ?: return LoggerEdna.error("Нет пользователя при регистрации устройства")
        val preferences = Preferences(context)
        chatState()?.changeState(ChatStateEnum.REGISTERING_DEVICE)
        if (isNewDevice) isForceRegistration = true
        val data = JsonObject().apply {
            addProperty("clientId", user.identifier)
            addProperty("isNewDevice", isNewDevice)
            addProperty("deviceAddress", preferences.get(DEVICE_ADDRESS))
            addProperty("fcmToken", Preferences.getFCMToken())
            addProperty("hcmToken", Preferences.getHCMToken())
        }
        request(Action.REGISTER_DEVICE, data).thenAccept { answer ->
            val address = answer.getAsJsonObject("data")?.get("deviceAddress")?.asString
            if (address == null) {
                LoggerEdna.error("Устройство не зарегистрировано: ${answer.get("error")}")
                return@thenAccept
            }
            preferences.savePreference(Preferences.PreferencesType.MAIN, DEVICE_ADDRESS, address)
            val state = chatState()
            state?.changeState(ChatStateEnum.DEVICE_REGISTERED)
            if (state?.isLogoutScheduled == true) ChatCenterCore.logoutClient()
        }.exceptionally { LoggerEdna.error("Устройство не зарегистрировано", it); null }
    }

    /** Connects and registers when the client must register anew or no socket is open; otherwise the chat stays registered. */
    fun checkSocketAndConnect(isRenewClient: Boolean) {
        if (isRenewClient || !isSocketActive()) sendRegisterDevice(isRenewClient)
        else chatState()?.changeState(ChatStateEnum.DEVICE_REGISTERED)
    }

    /** Sends the client's device data (its client info); [isForce] asks the server to take it anew. */
    fun sendDeviceInfo(isForce: Boolean) = sendInitMessages(isForce)

    /** Sends the client's data after a registration; the chat then waits for its history. */
    fun sendInitMessages(isForce: Boolean) {
        val user = WebsocketTransportSendMessageInjectNullableChatUser() ?: return
        val data = JsonObject().apply {
            addProperty("clientId", user.identifier)
            addProperty("name", user.name)
            add("data", gson.toJsonTree(user.data.orEmpty()))
            addProperty("force", isForce)
        }
        requestNamed(CLIENT_INFO, data).thenAccept { chatState()?.changeState(ChatStateEnum.CLIENT_INFO_ANSWER_RECEIVED) }
    }

    /** Tells the server the client [clientId] has left the chat. */
    fun sendClientOffline(clientId: String) {
        requestNamed(CLIENT_OFFLINE, JsonObject().apply { addProperty("clientId", clientId) })
    }

    /** Sends the client's location as a message; false with no client. */
    fun updateLocation(latitude: Double, longitude: Double): Boolean {
        val user = WebsocketTransportSendMessageInjectNullableChatUser() ?: return false
        val content = JsonObject().apply {
            addProperty("type", "LOCATION")
            addProperty("latitude", latitude)
            addProperty("longitude", longitude)
        }
        request(Action.SEND_MESSAGE, JsonObject().apply { addProperty("clientId", user.identifier); add("content", content) })
        return true
    }

    private fun request(action: Action, data: JsonObject): CompletableFuture<JsonObject> =
        requestNamed(gson.toJsonTree(action).asString, data)

    private fun requestNamed(action: String, data: JsonObject): CompletableFuture<JsonObject> {
        val correlationId = UUID.randomUUID().toString()
        val answer = CompletableFuture<JsonObject>()
        answers[correlationId] = answer
        val frame = JsonObject().apply {
            addProperty("action", action)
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

    companion object {
        private const val NORMAL_CLOSURE = 1000
        private const val DEVICE_ADDRESS = "DEVICE_ADDRESS"
        private const val CLIENT_INFO = "clientInfo"
        private const val CLIENT_OFFLINE = "clientOffline"
        private const val USER_TYPING = "userTyping"

        /** A registration the client info must follow (set when the device registers anew). */
        @Volatile
        var isForceRegistration: Boolean = false

        /** The transport registered in the SDK's locator, resolved when first read. */
        fun instance(): Lazy<WebsocketTransport?> = lazy {
            LocatorContext.locator.resolveInstanceOrNull(WebsocketTransport::class)?.instance as? WebsocketTransport
        }
    }
}
