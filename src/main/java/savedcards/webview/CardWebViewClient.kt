package savedcards.webview

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import webview.BaseWebViewClient

/** The scheme of the links the card binding page returns to (see SavedCardsViewModel). */
private const val RETURN_SCHEME = "exampleapp://"

/**
 * The bank's card binding page: its return link goes to [onResult] and ends the page through
 * [onClose], as a load error of the main frame does.
 */
class CardWebViewClient(
    private val onResult: (String) -> Unit,
    private val onClose: () -> Unit,
) : BaseWebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        if (!url.startsWith(RETURN_SCHEME)) return false
        onResult(url)
        onClose()
        return true
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        if (request.isForMainFrame) onClose()
    }
}
