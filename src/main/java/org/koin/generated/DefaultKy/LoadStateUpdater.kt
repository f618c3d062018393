package org.koin.generated.DefaultKy

import android.webkit.WebView
import androidx.compose.runtime.h2_2

/**
 * Stores the loading flag and whether the WebView can navigate back.
 */
internal class LoadStateUpdater(
    private val view: WebView,
    private val loading: h2_2<Boolean>,
    private val canGoBack: h2_2<Boolean>,
) : Function1<Boolean, Unit> {
    /**
     * canGoBack is read on every call so it tracks navigation after each load change.
     */
    override fun invoke(isLoading: Boolean) {
        loading.value = isLoading
        canGoBack.value = view.canGoBack()
    }
}
