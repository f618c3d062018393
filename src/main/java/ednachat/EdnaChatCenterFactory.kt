package ednachat

import android.content.Context
import edna.chatcenter.core.config.transport.ChatTransportConfig
import edna.chatcenter.ui.visual.ChatConfig
import edna.chatcenter.ui.visual.core.ChatCenterUI

/**
 * Builds the app's chat SDK entry and sets its core up with the app's chat server, as
 * ChatCenterSetup.createChatCenterUI does; the department theme and the UI listener set there need
 * the SDK's theme system, which is not in the tree.
 */
object EdnaChatCenterFactory {

    fun create(context: Context): ChatCenterUI {
        val chatCenterUI = ChatCenterUI(context, null)
        chatCenterUI.init(
            "QVJUUCJBU1leXUA7XVVyRGVXXw==",
            ChatConfig(
                ChatTransportConfig(
                    rest = "https://chat-server.example/",
                    webSocket = "wss://chat-server.example/socket",
                    dataStore = "https://chat-server.example/",
                    dataStoreHTTPHeaders = hashMapOf(),
                ),
            ),
        )
        return chatCenterUI
    }
}
