// Stand-in for the SDK's REST client (edna chat SDK; its core is not in the tree): loads the chat channel's settings from the chat server's REST API before the socket connects.
package edna.chatcenter.core.rest.queries

import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.ChatPhrase
import edna.chatcenter.core.models.enums.AttachmentStateEnum
import edna.chatcenter.core.transport.HistoryLoader
import edna.chatcenter.core.transport.HistoryParser
import android.content.Context
import com.google.gson.JsonParser
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.preferences.Preferences
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class RestQueries(private val context: Context) {
    private val client = OkHttpClient()

    /**
     * Loads the channel's settings, keeps them in the chat's preferences and then calls [onLoaded] with whether the
     * server asks the client to register anew. A failed load is logged and [onLoaded] is not called: the chat stays
     * unconnected until the next authorize.
     */
    fun loadConfig(onLoaded: (shouldRenewClient: Boolean) -> Unit) {
        val backendApi = BackendApi.instance().value
        val request = Request.Builder().url(backendApi.baseUrl + CONFIG_PATH).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                LoggerEdna.error("Настройки канала не загружены", e)
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val body = it.body?.string()
                    if (!it.isSuccessful || body == null) {
                        LoggerEdna.error("Настройки канала не загружены: HTTP ${it.code}")
                        return
                    }
                    val config = runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull()
                    Preferences(context).savePreference(Preferences.PreferencesType.MAIN, CHANNEL_SETTINGS, body)
                    onLoaded(config?.get("renewClient")?.takeIf { v -> v.isJsonPrimitive }?.asBoolean == true)
                }
            }
        })
    }

    companion object {
        private const val CONFIG_PATH = "api/config"
        private const val CHANNEL_SETTINGS = "CHANNEL_SETTINGS"
        const val HISTORY_PAGE_SIZE = 20
    }

    /** A page of the history: its items, newest first; null items when the server gave no answer. */
    class HistoryResult(val items: List<ChatItem>?)

    /**
     * The history page before [anchorTimestamp] (the latest page without one), through the chat's websocket; the files
     * take the states [attachmentsHistory] holds for their addresses. [isAfterAnchor] asks for newer items, which the
     * socket does not page: the latest page is given.
     */
    fun loadHistory(anchorTimestamp: Long?, isAfterAnchor: Boolean?, attachmentsHistory: Map<String, AttachmentStateEnum>): HistoryResult? {
        val from = if (isAfterAnchor == true) 0L else anchorTimestamp ?: 0L
        val messages = HistoryLoader().getHistorySync(from, HISTORY_PAGE_SIZE) ?: return null
        val items = HistoryParser().getChatItems(messages).orEmpty().reversed()
        items.filterIsInstance<ChatPhrase>().flatMap { it.files.orEmpty() }.forEach { file ->
            attachmentsHistory[file.fileUri?.toString()]?.let { file.state.value = it }
        }
        return HistoryResult(items)
    }

}
