package app.chat

import android.util.Log
import edna.chatcenter.core.main.ChatCenterUIListener

/** The app's listener of the chat SDK: the chat's errors go to the app's log (the unread count comes from the app's own chat repository). */
class ChatUiListener : ChatCenterUIListener {
    override fun onError(throwable: Throwable) {
        Log.e("Chat", throwable.message ?: throwable.javaClass.name, throwable)
    }
}
