package org.koin.generated.DefaultKy

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView

class OpenUriAction(
    private val onUriOpened: (Uri) -> Unit,
    private val webView: WebView
) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        try {
            val context: Context = webView.context
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                // Needed because the context comes from a view and may not be an activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (e: Throwable) {
        }
        // Runs whether or not an activity was started, since any failure to launch is swallowed
        // above.
        onUriOpened(uri)
    }
}
