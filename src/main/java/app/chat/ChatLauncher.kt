package app.chat

import android.content.Context
import app.chat2.ChatCenterSetup
import edna.chatcenter.ui.visual.core.ChatCenterUI
import ru.sylalio.lanmenix.core.model.enums.ChatDepartment

/** Prepares the chat for a department before its screen opens: the department's theme (its title bar), as ChatCenterSetup builds it. */
object ChatLauncher {
    fun openChat(context: Context, chatCenterUI: ChatCenterUI, department: ChatDepartment) {
        ChatCenterSetup.applyTheme(context, chatCenterUI, department)
    }
}
