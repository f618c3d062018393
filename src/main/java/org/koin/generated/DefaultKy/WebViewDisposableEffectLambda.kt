package org.koin.generated.DefaultKy

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

class WebViewDisposableEffectLambda(
    private val holder: WebViewModel,
    private val visibleState: MutableState<Boolean>
) : ((DisposableEffectScope) -> DisposableEffectResult) {
    /**
     * The scope is not used. All cleanup is done by the result, which receives the holder and the
     * visibility state.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return WebViewDisposableEffectResult(holder, visibleState)
    }
}
