package org.koin.generated.DefaultKy

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner

/* The pieces of WebViewWithCloseWithoutWhitelist (the web view that opens any link), as WebViewWithClose does them inline. */

/** The SDK's view model of type [T] for [key], from the SDK's container ([ViewModelHelper]). */
@Composable
inline fun <reified T : ViewModel> rememberViewModel(viewModelStoreOwner: ViewModelStoreOwner, key: String): T =
    remember(viewModelStoreOwner, key) { ViewModelHelper.createViewModel(T::class, viewModelStoreOwner.viewModelStore, key) as T }

/** The height of the web view's header, below which the page starts. */
val WebViewHeaderHeight: Dp = SdkDp.headerButtonSize

/** Back steps through the page history first and closes the view at its start. */
class WebViewBackAction(private val onClose: () -> Unit, private val webViewState: MutableState<WebView?>) : () -> Unit {
    override fun invoke() {
        val view = webViewState.value
        if (view != null && view.canGoBack()) view.goBack() else onClose()
    }
}

/** System back: the same history logic as the header's back button. */
typealias BackPressLambda = WebViewBackAction

/** Whether the header shows its back button. */
class CanGoBackStateLambda(private val canGoBackState: MutableState<Boolean>) : () -> Boolean {
    override fun invoke(): Boolean = canGoBackState.value
}

/** The header reports the padding the page starts below. */
class HeaderHeightLambda(private val topPadding: MutableState<Dp>) : (Dp) -> Unit {
    override fun invoke(height: Dp) {
        topPadding.value = height
    }
}

/** Creates the web view: restores the saved page or loads the link, reporting loads, navigation and window closes. */
class WebViewWithCloseFactory(
    private val boxScope: BoxScope,
    private val onLoaded: () -> Unit,
    private val onNavigate: (String) -> Unit,
    private val onDismiss: () -> Unit,
    private val viewModel: WebViewModel,
    private val webViewState: MutableState<WebView?>,
    private val progressIsShown: MutableState<Boolean>,
    private val canGoBackState: MutableState<Boolean>,
    private val urlState: MutableState<String>,
    private val onClose: () -> Unit,
    private val onBack: () -> Unit,
) : (Context) -> WebView {
    @SuppressLint("SetJavaScriptEnabled")
    override fun invoke(context: Context): WebView = WebView(context).apply {
        webViewState.value = this
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                progressIsShown.value = false
                canGoBackState.value = view?.canGoBack() == true
                url?.let { urlState.value = it }
                onLoaded()
            }

            // Without a whitelist every link loads here; onNavigate only observes it.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                request?.url?.toString()?.let(onNavigate)
                return false
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onCloseWindow(window: WebView?) = onDismiss()
        }
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        val savedState = viewModel.savedState
        if (savedState != null) {
            restoreState(savedState)
        } else {
            loadUrl(urlState.value)
        }
    }
}

/** Keeps the back state and the page's link up to date. */
class WebViewWithCloseUpdater(
    private val viewModel: WebViewModel,
    private val urlState: MutableState<String>,
    private val canGoBackState: MutableState<Boolean>,
) : (WebView) -> Unit {
    override fun invoke(view: WebView) {
        canGoBackState.value = view.canGoBack()
        urlState.value = view.originalUrl ?: urlState.value
    }
}

/** On leaving, the page is saved so a later view with the same view model restores it, and the view is destroyed. */
class WebViewDisposeLambda(
    private val viewModel: WebViewModel,
    private val webViewState: MutableState<WebView?>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult = scope.onDispose {
        webViewState.value?.let { view -> viewModel.savedState = Bundle().also { view.saveState(it) }; view.destroy() }
    }
}
