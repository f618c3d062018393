package webview

import android.os.Bundle
import android.webkit.WebView

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * A state holder to hold the state for the WebView.
 */
class WebViewState(
    url: String,
) {
    var title: String? by mutableStateOf(null)
        internal set
    /**
     * Unlike title, loadState and webView, url can be set from outside this module.
     */
    var url: String by mutableStateOf(url)
    /**
     * Entries may be null.
     */
    internal val history = mutableStateListOf<String?>()
    var loadState by mutableStateOf<LoadState>(LoadState.Initializing)
        internal set

    /**
     * Stays null until a WebView is assigned inside this module.
     */
    var webView by mutableStateOf<WebView?>(null)
        internal set

    /**
     * Saved state of the WebView.
     */
    var viewState: Bundle? = null
        internal set
}
