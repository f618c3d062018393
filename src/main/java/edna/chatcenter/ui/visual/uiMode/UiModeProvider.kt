package edna.chatcenter.ui.visual.uiMode

import android.content.Context
import android.content.res.Configuration

/** Whether the chat shows in night mode: the context's UI mode decides. */
class UiModeProvider(private val context: Context) {
    fun isNightMode(context: Context = this.context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}
