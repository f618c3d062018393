/*
 * Builds the view for a WebView host: a full-size WebView whose clients share canGoBackRef and
 * backStateRef, and whose finished, message and error events go to the given callbacks. Back
 * releases go to onBackKey. The view loads urlState or restores state.savedState. If anything
 * throws along the way, it calls onFallback and returns a plain empty View.
 */
package org.koin.generated.DefaultKy

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.compose.runtime.MutableState

class WebViewCreator(
    private val state: WebViewState,
    private val webViewRef: MutableState<WebView?>,
    private val canGoBackRef: MutableState<Boolean>,
    private val backStateRef: MutableState<Bundle?>,
    private val urlState: MutableState<String>,
    private val onPageFinished: () -> Unit,
    private val onMessage: (String) -> Unit,
    private val onError: () -> Unit,
    private val onBackKey: () -> Unit,
    private val onFallback: () -> Unit,
) : (Context) -> View {
    override fun invoke(context: Context): View {
        return try {
            val wv = WebView(context).apply {
                // Stored before any setup, so webViewRef holds this instance from the start.
                webViewRef.value = this
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                setupWebView(
                    client = PageStateClient(
                        webView = this,
                        canGoBackRef = canGoBackRef,
                        backStateRef = backStateRef,
                    ),
                    lifecycleState = onPageFinished,
                    onMessage = onMessage,
                    onError = onError,
                    onUrlIntercept = NavigationClient(
                        state = state,
                        webView = this,
                        backStateRef = backStateRef,
                    ),
                    onErrorClient = ErrorClient(
                        context = context,
                        webView = this,
                    ),
                )
                // Focus lets key events, Back included, reach this view's key listener.
                requestFocus()

                val saved = state.savedState
                // Saved state wins: restoreState brings back the history instead of loading
                // urlState.
                if (saved == null) {
                    loadUrl(urlState.value)
                } else restoreState(saved)

                setOnBackKeyListener(BackKeyHandler(this, onBackKey))
            }
            wv
        } catch (_: Throwable) {
            // The WebView could not be created; report it and show an empty view instead.
            onFallback()
            View(context)
        }
    }
}
