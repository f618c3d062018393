package ednachat

import android.content.Context
import app.chat2.ChatCenterSetup
import edna.chatcenter.ui.visual.core.ChatCenterUI

/** Builds the app's chat SDK entry, set up as ChatCenterSetup.createChatCenterUI does (theme, chat server, UI listener). */
object EdnaChatCenterFactory {

    fun create(context: Context): ChatCenterUI = ChatCenterSetup.createChatCenterUI(context)
}
