/*
 * Back-press action that passes the captured WebView and action to WebViewSetup.handleBackPress.
 */
package org.koin.generated.DefaultKy

import android.webkit.WebView

class WebViewActionLambda(
    private val view: WebView,
    private val action: () -> Unit
) : (() -> Unit) {
    override fun invoke() {
        WebViewSetup.handleBackPress(view, action)
    }
}
