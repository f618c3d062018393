/*
 * Shows a WebView under a back-and-close header, and reports every finished page and every link
 * the user follows through onClick. Back, from either the header or the system key, steps through
 * page history and calls onRetry once the history is empty; the close button calls onRetry
 * directly. Only http and https links load inside the view; any other scheme is reported and then
 * blocked. Nothing is saved on disposal: the WebView is destroyed and its reference cleared.
 */
package org.koin.generated.DefaultKy

import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun WebViewWithHeader(
    url: String,
    isVisible: Boolean = false,
    onClick: (String) -> Unit = {},
    onRetry: () -> Unit = {},
) {
    var webView by remember { mutableStateOf<WebView?>(null) }
    var canGoBack by remember { mutableStateOf(false) }
    var title by remember { mutableStateOf("\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430...") }

    Column {

        // Заголовок WebView
        WebViewHeaderWithBackAndClose(
            isShowBack = { canGoBack },
            onBack = {
                val view = webView
                if (view != null && view.canGoBack()) view.goBack() else onRetry()
            },
            onClose = onRetry,
            onPaddingListener = {},
        )

        //region WebView
        runCatching {
            // WebView
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        // Stored so the back handlers and onDispose can reach the view.
                        webView = this

                        webViewClient = object : WebViewClient() {
                            override fun onPageFinished(view: WebView?, url: String?) {
                                // A null URL is reported as an empty string.
                                onClick(url ?: "")
                                canGoBack = view?.canGoBack() == true
                            }

                            override fun shouldOverrideUrlLoading(
                                view: WebView?,
                                request: WebResourceRequest?
                            ): Boolean {
                                // Открываем все ссылки внутри WebView
                                val url = request?.url?.toString() ?: return true
                                // A null request has already returned true above, cancelling the
                                // load; every non-null target is reported before its scheme is
                                // checked.
                                onClick(url)

                                if (url.startsWith("http://") || url.startsWith("https://")) {
                                    return false
                                }

                                // Any other scheme, such as mailto: or intent:, stops here and the
                                // WebView does not load it.
                                return true
                            }
                        }

                        webChromeClient = object : WebChromeClient() {
                            override fun onReceivedTitle(view: WebView?, newTitle: String?) {
                                // A null title falls back to "WebView".
                                title = newTitle ?: "WebView"
                            }
                        }

                        settings.apply {
                            javaScriptEnabled = true
                            domStorageEnabled = true
                            // Pages are always fetched from the network, never from the cache.
                            cacheMode = WebSettings.LOAD_NO_CACHE
                            useWideViewPort = false
                            loadWithOverviewMode = true
                            // Zoom is fully off: no pinch support, no built-in controls and no
                            // on-screen buttons.
                            setSupportZoom(false)
                            setBuiltInZoomControls(false)
                            setDisplayZoomControls(false)
                        }
                        // Loaded once when the view is created; a later url argument does not
                        // reload it.
                        loadUrl(url)
                    }
                },
                update = { canGoBack = it.canGoBack() },
            )
        }
        //endregion

    }

    // Обработка кнопки "Назад"
    BackHandler {
        val view = webView
        if (view != null && view.canGoBack()) view.goBack() else onRetry()
    }

    DisposableEffect(Unit) {
        onDispose {
            webView?.destroy()
            // Cleared after destroy so nothing left in this composition still holds the destroyed
            // view.
            webView = null
        }
    }
}
