/*
 * Serves as an AndroidView update callback. For a WebView, it loads the current URL only when the
 * view model holds no saved state, then copies the view's back-navigation ability into
 * canGoBackState. Other views are ignored.
 */
package org.koin.generated.DefaultKy

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.compose.runtime.MutableState

class WebViewStateUpdater(
    private val viewModel: WebViewModel,
    private val urlState: MutableState<String>,
    private val canGoBackState: MutableState<Boolean>
) : (View) -> Unit {
    override fun invoke(webView: View) {
        if (webView is WebView) {
            if (viewModel.savedState == null) {
                webView.loadUrl(urlState.value)
                webView.saveState(Bundle())
            }
            canGoBackState.value = webView.canGoBack()
        }
    }
}
