/*
 * Hands its fixed WebView and action to WebViewSetup.handleBackPress each time it is invoked.
 */
package org.koin.generated.DefaultKy

import android.webkit.WebView

internal class WebViewActionRunner(
    private val webView: WebView,
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        WebViewSetup.handleBackPress(webView, action)
    }
}
