package org.koin.generated.DefaultKy

import android.view.KeyEvent
import android.webkit.WebView

/**
 * WebView helpers of the sign-in SDK's web screens: back handling and page loading.
 */
object WebViewSetup {
    /** The focused (hidden) WebView hands the system back key to [onBack]. */
    fun attach(webView: WebView, onBack: () -> Unit) {
        webView.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                onBack()
                true
            } else keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    /** Goes back in the WebView's history; with no history (or no WebView) [onNoHistory] runs. */
    fun handleBackPress(webView: WebView?, onNoHistory: () -> Unit) {
        if (webView?.canGoBack() == true) webView.goBack() else onNoHistory()
    }

    /** Loads the given address in the WebView. */
    fun inputText(webView: WebView, text: String) {
        webView.loadUrl(text)
    }
}
