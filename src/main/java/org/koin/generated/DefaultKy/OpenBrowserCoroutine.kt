/*
 * Tries to open the uri with an ACTION_VIEW intent, shows a long toast if starting the activity
 * throws, and calls onFinished in either case.
 */
package org.koin.generated.DefaultKy

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import sid.sdk.auth.R

fun OpenBrowserCoroutine(context: Context, uri: Uri, onFinished: () -> Unit) {
    // runCatching catches any throwable, for example ActivityNotFoundException when no app can
    // handle the uri.
    val result = runCatching {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = uri
        }
        context.startActivity(intent)
    }

    if (result.isFailure) {
        val errorMessage = context.getString(R.string.browser_or_webview_not_found)
        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
    }

    onFinished()
}
