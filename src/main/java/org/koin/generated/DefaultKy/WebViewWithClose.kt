/*
 * Hosts a web page inside a Compose screen. A WebView sits below a header that reports its own
 * height, and a loading overlay covers it until the first page finishes. The header back button
 * and the system back key both walk the WebView's history first, and fall back to onBack only when
 * no history is left. WebView state is kept in a view model: on disposal it is saved into a
 * Bundle, and the next creation restores it instead of loading the URL again, which also keeps the
 * loader hidden.
 */
package org.koin.generated.DefaultKy

import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

@Composable
internal fun WebViewWithClose(
  url: () -> String,
  modifier: Modifier = Modifier,
  onClose: () -> Unit = {},
  onBack: () -> Unit = {},
  onRefresh: () -> Unit = {},
  onNavigate: (String) -> Unit = {},
  onPageLoaded: (String) -> Unit = {},
  onReload: () -> Unit = {},
) {
  val currentUrl = url()
  // Needs a ViewModelStoreOwner in the composition; checkNotNull throws IllegalStateException when
  // none is provided.
  val viewModel = ViewModelHelper.createViewModel(WebViewModel::class, checkNotNull(LocalViewModelStoreOwner.current).viewModelStore, currentUrl) as WebViewModel
  // Captured on the first composition only; the factory reads it once, so a later change in url()
  // does not reload the page.
  var initialUrl by remember { mutableStateOf(url()) }
  var pageTitle by remember { mutableStateOf("") }
  var webView by remember { mutableStateOf<WebView?>(null) }
  var canGoBackState by remember { mutableStateOf(false) }
  // True only when nothing was saved, so a restored WebView starts without the overlay.
  var showLoader by remember { mutableStateOf(viewModel.savedState == null) }

  Box(modifier = modifier.fillMaxSize()) {
    // Header height, reported back by the header once it is measured
    var headerHeight by remember { mutableStateOf(SdkDp.headerButtonSize) }

    AndroidView(
        factory = { context ->
          WebView(context).apply {
            // Kept so the back handlers and the dispose step can reach the view created here.
            webView = this
            webViewClient =
                object : WebViewClient() {
                  override fun onPageFinished(view: WebView?, url: String?) {
                    showLoader = false
                    // Rechecked after each finished page so the header's isShowBack lambda reads
                    // the current history.
                    canGoBackState = view?.canGoBack() == true
                    onPageLoaded(url ?: "")
                  }

                  override fun shouldOverrideUrlLoading(
                      view: WebView?,
                      request: WebResourceRequest?
                  ): Boolean {
                    // A null request returns false, which lets the WebView load on its own;
                    // otherwise onNavigate is only told the target, and navigation is never
                    // blocked.
                    val target = request?.url?.toString() ?: return false
                    onNavigate(target)
                    return false
                  }
                }

            // устанавливаем своего клиента для всплывающих окон
            webChromeClient =
                object : WebChromeClient() {
                  override fun onReceivedTitle(view: WebView?, title: String?) {
                    pageTitle = title ?: ""
                  }

                  // A page script asking to close its window ends up closing the whole screen
                  // through onClose.
                  override fun onCloseWindow(window: WebView?) {
                    onClose()
                  }
                }

            // These settings are applied on both a fresh load and a restored WebView.
            settings.javaScriptEnabled = true // включаем JS
            settings.domStorageEnabled = true
            settings.databaseEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.setSupportMultipleWindows(false)

            val savedState = viewModel.savedState
            // Restoring replaces loadUrl, so the page history from before disposal comes back.
            if (savedState != null) {
              // загрузить состояние вместо loadUrl
              restoreState(savedState)
            } else {
              loadUrl(initialUrl)
            }
          }
        },
        modifier = Modifier.padding(top = headerHeight),
        update = {
          canGoBackState = it.canGoBack()
          initialUrl = it.originalUrl ?: initialUrl
        },
    )

    LoadingWebViewScreen(
        visible = showLoader,
        modifier = Modifier.padding(top = headerHeight),
    )

    WebViewHeaderWithBackAndClose(
        { canGoBackState },
        Modifier,
        {
          val view = webView
          // Steps back in page history while possible; otherwise hands control to onBack.
          if (view != null && view.canGoBack()) view.goBack() else onBack()
        },
        onClose,
        { height: Dp -> headerHeight = height },
    )
  }

  AnimatedVisibility(
      visible = pageTitle.isNotBlank(),
      enter = fadeIn(),
      exit = fadeOut(),
  ) {
    // Reuses the caller's modifier; tapping the title calls onClose.
    Text(text = pageTitle, modifier = modifier.clickable(onClick = onClose))
  }

  BackHandler {
    val view = webView
    if (view != null && view.canGoBack()) view.goBack() else onBack()
  }

  DisposableEffect(Unit) {
    onDispose {
      webView?.let { view ->
        viewModel.savedState = Bundle().also { view.saveState(it) }
        // The state must be saved before destroy, since a destroyed WebView has nothing left to
        // save; the Bundle then drives restoreState on the next creation.
        view.destroy()
      }
    }
  }
}
