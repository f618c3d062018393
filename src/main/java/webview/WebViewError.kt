package webview

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest

/**
 * [request] represents the resource request [error] applies to.
 */
data class WebViewError(
    private val request: WebResourceRequest?,
    private val error: WebResourceError
)
