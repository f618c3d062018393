package org.koin.generated.DefaultKy

import android.content.Context
import android.net.Uri

class UriOpenSuspendAction(
    val context: Context,
    val uri: Uri,
    val color: Int,
    val onFinished: () -> Unit
) {
    operator fun invoke() {
        // The URI is opened before the callback runs, so onFinished sees it already opened.
        UriOpener.openUri(context, uri, color)
        onFinished()
    }
}
