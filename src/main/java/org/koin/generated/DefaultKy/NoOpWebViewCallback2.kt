/*
 * Supplies a WebView callback that ignores the view, text and flag it receives and does nothing.
 */
package org.koin.generated.DefaultKy

import android.webkit.WebView

internal object NoOpWebViewCallback2 : (WebView?, String?, Boolean) -> Unit {
    override fun invoke(
        webView: WebView?,
        text: String?,
        notUsed: Boolean,
    ) = Unit
}
