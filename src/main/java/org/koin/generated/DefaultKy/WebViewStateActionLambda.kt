/*
 * Back-press action that reads the WebView from state at call time, so handleBackPress can receive
 * null.
 */
package org.koin.generated.DefaultKy

import android.webkit.WebView
import androidx.compose.runtime.MutableState

class WebViewStateActionLambda(
    private val action: () -> Unit,
    private val webViewState: MutableState<WebView?>
) : (() -> Unit) {
    override fun invoke() {
        WebViewSetup.handleBackPress(webViewState.value, action)
    }
}
