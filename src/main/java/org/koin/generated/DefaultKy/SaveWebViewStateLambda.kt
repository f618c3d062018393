/*
 * On each call, saves the WebView's state into a fresh Bundle and stores it on the holder. It also
 * writes the boolean into the visibility state and ignores the string.
 */
package org.koin.generated.DefaultKy

import android.os.Bundle
import android.webkit.WebView
import androidx.compose.runtime.MutableState

class SaveWebViewStateLambda(
    private val holder: WebViewModel,
    private val webView: WebView,
    private val visibleState: MutableState<Boolean>
) : ((String, Boolean) -> Unit) {
    override fun invoke(anonymousParameter0: String, isVisible: Boolean) {
        val tempBundle = Bundle()
        webView.saveState(tempBundle)
        holder.savedState = tempBundle
        visibleState.value = isVisible
    }
}
