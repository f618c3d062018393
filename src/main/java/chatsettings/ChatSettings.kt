package chatsettings

import android.content.Context
import ru.sylalio.lanmenix.core.model.enums.ChatDepartment

/** The chat's own settings: whether the chat is on and the department the user last talked to. */
class ChatSettings(context: Context) {

    private val prefs = context.getSharedPreferences("chat_settings", Context.MODE_PRIVATE)

    var enabled: Boolean
        get() = prefs.getBoolean(KEY_ENABLED, true)
        set(value) = prefs.edit().putBoolean(KEY_ENABLED, value).apply()

    /** Operator until a department is chosen. */
    var department: ChatDepartment
        get() = prefs.getString(KEY_DEPARTMENT, null)
            ?.let { saved -> ChatDepartment.entries.firstOrNull { it.value == saved } }
            ?: ChatDepartment.Operator
        set(value) = prefs.edit().putString(KEY_DEPARTMENT, value.value).apply()

    private companion object {
        const val KEY_ENABLED = "chat_enabled"
        const val KEY_DEPARTMENT = "chat_department"
    }
}
