/*
 * Cleanup result for a Compose disposable effect. On dispose it destroys the WebView held in the
 * shared state, if there is one, and then clears the holder's saved state.
 */
package org.koin.generated.DefaultKy;

import android.webkit.WebView;

import androidx.compose.runtime.DisposableEffectResult;

public final class WebViewDisposableEffect implements DisposableEffectResult {

    public final WebViewModel holder;

    public final androidx.compose.runtime.MutableState webViewState;

    public WebViewDisposableEffect(WebViewModel holder, androidx.compose.runtime.MutableState webViewState) {
        this.holder = holder;
        this.webViewState = webViewState;
    }

    @Override
    public final void dispose() {
        WebView value = (WebView) this.webViewState.getValue();
        if (value != null) {
            value.destroy();
        }
        // savedState is cleared even when the state held no WebView.
        this.holder.savedState = null;
    }
}
