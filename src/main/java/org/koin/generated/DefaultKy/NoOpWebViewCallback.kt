/*
 * WebView page-state callback that ignores the view, the URL and the loading flag.
 */
package org.koin.generated.DefaultKy

import android.webkit.WebView

object NoOpWebViewCallback : (WebView?, String?, Boolean) -> Unit {
    override fun invoke(view: WebView?, url: String?, isLoading: Boolean) {
        // Intentionally does nothing
    }
}
