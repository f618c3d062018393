package webview

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.pelmeto.WebNavigator

/**
 * A state for [WebView] that starts on [url]; another url gives a new state, which loads that page.
 */
@Composable
fun rememberWebViewState(url: String): WebViewState = remember(url) { WebViewState(url) }

/**
 * The client every web view of the app extends: it keeps [WebViewState.loadState], title and
 * history in step with the page.
 */
open class BaseWebViewClient : WebViewClient() {
    internal var state: WebViewState? = null

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        state?.run {
            loadState = LoadState.Loading(0f)
            title = null
        }
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        state?.run {
            loadState = LoadState.Finished
            title = view.title
        }
    }

    override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        val state = state ?: return
        if (!isReload) state.history.add(url)
        // The page navigated by itself: the state follows, so the page is not loaded again.
        if (url != null) state.url = url
    }
}

/**
 * A WebView that shows [state]'s url; [onCreated] configures the view before the first load and
 * [navigator]'s commands (load, reload, scripts) run on the view while it is shown.
 */
@Composable
fun WebView(
    state: WebViewState,
    modifier: Modifier = Modifier,
    client: BaseWebViewClient = remember { BaseWebViewClient() },
    onCreated: (WebView) -> Unit = {},
    navigator: WebNavigator? = null,
) {
    client.state = state
    val webView = state.webView
    if (webView != null && navigator != null) {
        LaunchedEffect(webView, navigator) { navigator.bindWebView(webView) }
    }
    AndroidView(
        factory = { context ->
            WebView(context).also {
                it.settings.javaScriptEnabled = true
                it.settings.domStorageEnabled = true
                onCreated(it)
                it.webViewClient = client
                state.viewState?.let(it::restoreState)
                state.webView = it
            }
        },
        modifier = modifier,
        update = { view ->
            if (view.url != state.url) view.loadUrl(state.url)
        },
        onRelease = { view ->
            state.viewState = android.os.Bundle().also(view::saveState)
            state.webView = null
        },
    )
}

/**
 * [WebView] with the screen's padding modifier and a hook that configures the view.
 */
@Composable
fun WebViewContent(
    webviewState: WebViewState,
    paddingValues: Modifier = Modifier,
    configureWebView: (WebView) -> Unit = {},
    client: BaseWebViewClient = remember { BaseWebViewClient() },
) = WebView(webviewState, paddingValues, client, configureWebView)
