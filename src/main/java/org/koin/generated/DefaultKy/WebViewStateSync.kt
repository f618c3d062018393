/*
 * Syncs a WebView with Compose state on each call: it may load the current URL and always copies
 * canGoBack into canGoBackState. Views that are not WebViews are ignored.
 */
package org.koin.generated.DefaultKy

import android.os.Bundle
import android.view.View
import android.webkit.WebView

import androidx.compose.runtime.MutableState

class WebViewStateSync(
    private val state: WebViewState,
    private val urlState: MutableState<String>,
    private val canGoBackState: MutableState<Boolean>,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (view) {
            is WebView -> {
                state.apply {
                    // While savedState stays null, each call reloads urlState.value.
                    if (savedState == null) {
                        view.loadUrl(urlState.value)
                        view.saveState(Bundle())
                    }
                    canGoBackState.value = view.canGoBack()
                }
            }
        }
    }
}
