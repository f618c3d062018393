/*
 * Reads the current, possibly null WebView at call time and passes it with onLoad to back-press
 * handling.
 */
package org.koin.generated.DefaultKy

import android.webkit.WebView
import androidx.compose.runtime.MutableState

class WebViewClearLambda(
    val onLoad: () -> Unit,
    val webViewState: MutableState<WebView?>,
) : () -> Unit {

    override fun invoke() {
        WebViewSetup.handleBackPress(webViewState.value, onLoad)
    }
}
