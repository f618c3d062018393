/*
 * Watches map page loads, reporting main-frame network failures through errorState and opening
 * links outside sourceUrl in another app. errorState is cleared as each page starts, so a reload
 * hides the old error until a new failure arrives.
 */
package webmap

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import webview.BaseWebViewClient

class MapWebViewClient(
    private val sourceUrl: String,
    private val errorState: MutableState<String?>
    ): BaseWebViewClient() {
    /**
     * Only these connection and transport failures set errorState; other error codes are passed on
     * without changing it.
     */
    private val errorCodes = listOf(
        WebViewClient.ERROR_HOST_LOOKUP,
        WebViewClient.ERROR_CONNECT,
        WebViewClient.ERROR_BAD_URL,
        WebViewClient.ERROR_TIMEOUT,
        WebViewClient.ERROR_FAILED_SSL_HANDSHAKE,
        WebViewClient.ERROR_IO,
        WebViewClient.ERROR_UNKNOWN
    )

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        errorState.value = null
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest?, error: WebResourceError?) {
        // Subresource failures are ignored; a null request passes this check because null compares
        // unequal to false.
        if (request?.isForMainFrame == false) return
        if (errorCodes.contains(error?.errorCode)) {
            errorState.value = error?.description?.toString() ?: "error"
        }
        super.onReceivedError(view, request, error)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url?.toString() ?: ""

        // An empty or non-http URL is never external, so the WebView keeps handling it.
        val isExternalUrl = !url.contains(sourceUrl) &&
                (url.startsWith("http://") || url.startsWith("https://"))

        if (view != null && isExternalUrl) {
            val context: Context = view.context
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
            return true
        }

        return false
    }
}
