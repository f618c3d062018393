/*
 * Builds a one-pixel, invisible WebView wired through WebViewSetup to call onLoaded. If
 * construction or setup throws, it returns an empty View instead.
 */
package org.koin.generated.DefaultKy

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

class HiddenWebViewFactory(
    private val onLoaded: () -> Unit
) : (Context) -> View {
    override fun invoke(context: Context): View {
        return runCatching {
            WebView(context).apply {
                layoutParams = ViewGroup.LayoutParams(1, 1)
                requestFocus()
                WebViewSetup.attach(this, UnitThunk(onLoaded))
                // The view stays in the layout but is not shown.
                visibility = View.INVISIBLE
            }
        }.getOrNull() ?: View(context)
    }
}
