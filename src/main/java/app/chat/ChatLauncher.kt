package app.chat

import android.content.Context
import app.resources2.StringRes
import edna.chatcenter.ui.visual.core.ChatCenterUI
import ru.sylalio.lanmenix.core.model.enums.ChatDepartment

/** Prepares the chat for a department before its screen opens: only the title bar depends on it (as in ChatCenterSetup). */
object ChatLauncher {
    fun openChat(context: Context, chatCenterUI: ChatCenterUI, department: ChatDepartment) {
        chatCenterUI.chatNavigationBarTitle = when (department) {
            ChatDepartment.Pharmacist -> StringRes.chatPharmacistTitle
            ChatDepartment.Operator -> StringRes.chatOperatorTitle
        }
    }
}
