/*
 * Copies the given string to the system clipboard as plain text whenever the tracker interface is
 * asked to track it, replacing the previous primary clip.
 */
package app.deeplink4

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

internal class ClipboardCopier(private val context: Context) : EventTracker {

    override fun track(copyString: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("payload", copyString)
        clipboard.setPrimaryClip(clip)
    }

    companion object
}
