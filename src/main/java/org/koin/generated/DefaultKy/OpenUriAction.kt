/*
 * Opens a URI through any activity that handles ACTION_VIEW, using the web view's context, and
 * then reports the URI to a callback. FLAG_ACTIVITY_NEW_TASK lets the launch start even when that
 * context is not an activity.
 */
package org.koin.generated.DefaultKy

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.WebView

class OpenUriAction(
    private val onUriOpened: (Uri) -> Unit,
    private val webView: WebView
) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        try {
            val context: Context = webView.context
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            // Runs only once an activity was started.
            onUriOpened(uri)
        } catch (e: Throwable) {
            // Any failure, such as no activity able to handle the URI, is logged and swallowed, so
            // onUriOpened is skipped.
            Log.w("OpenUriAction", "Unable to open uri: $uri", e)
        }
    }
}
