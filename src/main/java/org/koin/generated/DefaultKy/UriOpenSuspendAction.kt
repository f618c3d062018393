package org.koin.generated.DefaultKy

import android.content.Context
import android.net.Uri

class UriOpenSuspendAction(
    val context: Context,
    val padding: Uri,
    val cornerRadius: Int,
    val oldValue: () -> Unit
) {
    operator fun invoke() {
        // The URI is opened before the callback runs, so oldValue sees it already opened.
        UriOpener.openUri(context, padding, cornerRadius)
        oldValue()
    }
}
