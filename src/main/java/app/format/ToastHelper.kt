/*
 * Shows long toasts with a custom layout, from plain text or a string resource; showStringRes
 * resolves the text and passes it to show, which remembers the last message and its time to hold
 * back repeats.
 */
package app.format

import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import app.ui.getAppContext
import java.util.Date

open class ToastHelper(private val appContext: Context = getAppContext()) {

    private var lastMessage: String = ""
    /**
     * Starts at the epoch, so the time check never holds back the first message.
     */
    private var lastShownAt: Date = Date(0)

    open fun showStringRes(@StringRes id: Int) {
        val message = appContext.resources.getString(id)
        show(message)
    }

    // Blank messages and a repeat of the last message within 5 seconds are not shown.
    open fun show(msg: String) {
        if (!(lastMessage != msg || lastShownAt.time + 5_000 <= Date().time) ||
            msg.isBlank()
        ) return
        Toast(appContext).apply {
            view = View.inflate(appContext, R.layout.view_toast, null)
            view?.findViewById<TextView>(R.id.toast_text)?.text = msg
            duration = Toast.LENGTH_LONG
        }.show()
        // Recorded only after a toast is actually shown, so suppressed calls do not extend the
        // five-second window.
        lastMessage = msg
        lastShownAt = Date()
    }

    companion object
}
