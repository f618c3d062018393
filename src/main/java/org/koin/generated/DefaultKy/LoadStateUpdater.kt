package org.koin.generated.DefaultKy

import android.webkit.WebView
import androidx.compose.runtime.MutableState

/**
 * Stores the loading flag and whether the WebView can navigate back.
 */
internal class LoadStateUpdater(
    private val view: WebView,
    private val loading: MutableState<Boolean>,
    private val canGoBack: MutableState<Boolean>,
) : Function1<Boolean, Unit> {
    /**
     * canGoBack is read on every call so it tracks navigation after each load change.
     */
    override fun invoke(isLoading: Boolean) {
        loading.value = isLoading
        canGoBack.value = view.canGoBack()
    }
}
