package edna.chatcenter.core.utils

import android.content.Context
import edna.chatcenter.core.preferences.Preferences

/** The chat's demo mode (a chat without a server, set by the host app in the chat's preferences). */
class DemoModeProvider(private val context: Context) {
    fun isDemoModeEnabled(): Boolean = Preferences(context).get(DEMO_MODE_KEY).toBoolean()

    companion object {
        const val DEMO_MODE_KEY = "DEMO_MODE"
    }
}
