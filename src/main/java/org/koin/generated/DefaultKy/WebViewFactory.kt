/*
 * Builds the WebView for a Compose AndroidView factory. It creates the view at full size,
 * publishes it to shared state and wires its client and callbacks. It then either loads the
 * current URL or restores a state saved in the view model. Any throwable during this work yields
 * null, and then the failure callback runs and an empty placeholder View is returned, so the
 * caller still gets a view.
 */
package org.koin.generated.DefaultKy

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.MutableState

class WebViewFactory(
    boxScope: BoxScope,
    private val onReady: () -> Unit,
    private val onPageLoaded: (View) -> Unit,
    private val onNavigate: (String) -> Unit,
    private val onClose: () -> Unit,
    private val viewModel: WebViewModel,
    private val webViewState: MutableState<WebView?>,
    private val canGoBackState: MutableState<Boolean>,
    private val errorState: MutableState<Boolean>,
    private val progressState: MutableState<Boolean>,
    private val urlState: MutableState<String>,
    private val onLoaded: () -> Unit,
    private val onFailure: () -> Unit
) : (Context) -> View {
    override fun invoke(context: Context): View {
        val webView = try {
            WebView(context).apply {
                // Stored before configuration, so holders of webViewState can reach the view as
                // soon as it exists.
                webViewState.value = this
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                configureWebView(
                    webView = this,
                    webViewClient = WebViewClientLambda(
                        webView = this,
                        canGoBackState = canGoBackState,
                        errorState = errorState
                    ),
                    onLoaded = onReady,
                    onPageFinished = onPageLoaded,
                    onNavigate = onNavigate,
                    onSaveWebView = SaveWebViewStateLambda(
                        viewModel = viewModel,
                        webView = this,
                        errorState = errorState
                    ),
                    onClose = onClose,
                    onProgress = TextChangeLambda(progressState)
                )
                requestFocus()
                // A saved state in the view model takes priority over the URL, so a rebuilt view
                // resumes the previous page and history instead of reloading. With no saved state,
                // the URL in urlState is loaded.
                val savedState = viewModel.savedState
                if (savedState == null) {
                    loadUrl(urlState.value)
                } else {
                    restoreState(savedState)
                }
                setOnBackKeyListener(WebViewActionLambda(webView = this, onLoaded = onLoaded))
            }
        } catch (e: Throwable) {
            // Catching Throwable sends errors as well as exceptions from construction or setup to
            // the fallback path below.
            null
        }
        return when {
            webView != null -> webView
            else -> {
                onFailure()
                View(context)
            }
        }
    }
}
