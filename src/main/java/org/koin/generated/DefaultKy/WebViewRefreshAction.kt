/*
 * Calls WebViewSetup.handleBackPress with the refresh callback and whatever WebView the state
 * holds at invoke time, which may be null.
 */
package org.koin.generated.DefaultKy

import android.webkit.WebView
import androidx.compose.runtime.MutableState

internal class WebViewRefreshAction(
    private val onRefresh: () -> Unit,
    private val webViewState: MutableState<WebView?>,
) : () -> Unit {
    override fun invoke() {
        WebViewSetup.handleBackPress(webViewState.value, onRefresh)
    }
}
