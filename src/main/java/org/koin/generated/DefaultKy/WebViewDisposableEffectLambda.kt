package org.koin.generated.DefaultKy

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import android.webkit.WebView

class WebViewDisposableEffectLambda(
    private val holder: WebViewModel,
    private val webViewState: MutableState<WebView?>
) : ((DisposableEffectScope) -> DisposableEffectResult) {
    /**
     * The scope is not used. All cleanup is done by the result, which receives the holder and the
     * WebView state.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return WebViewDisposableEffect(holder, webViewState)
    }
}
