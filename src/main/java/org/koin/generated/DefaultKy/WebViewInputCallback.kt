/*
 * Forwards each received text to WebViewSetup.inputText, together with the WebView captured at
 * construction.
 */
package org.koin.generated.DefaultKy

import android.webkit.WebView

internal class WebViewInputCallback(
    private val webView: WebView,
) : (String) -> Unit {
    override fun invoke(text: String) {
        WebViewSetup.inputText(webView, text)
    }
}
