/*
 * Shows a URL in a full-screen WebView under a header with back and close buttons, using a
 * WebViewModel keyed by the URL. URLs ending in .pdf are sent to an external viewer instead, and
 * the screen closes. Shared MutableState objects link the view factory, update callback, loading
 * overlay, header and back handler.
 */
package org.koin.generated.DefaultKy

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import android.webkit.WebView
import sid.sdk.auth.R

@Composable
fun WebViewWithCloseWithoutWhitelist(
    url: () -> String,
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {},
    onClose: () -> Unit = {},
    onLoaded: () -> Unit = {},
    onPageFinished: (String) -> Unit = {},
    onNavigate: (String) -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // The URL is read here for the view model key. It is read again below only for urlState's
    // first value, so later changes to url() pick a different view model but leave urlState
    // unchanged.
    val urlValue = url()
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val viewModel = rememberViewModel<WebViewModel>(
        viewModelStoreOwner = viewModelStoreOwner,
        key = urlValue,
    )
    val urlState = remember { mutableStateOf(url()) }
    val webViewState = remember { mutableStateOf<WebView?>(null) }
    val canGoBackState = remember { mutableStateOf(false) }
    // The loading overlay starts visible only when there is no saved state to restore.
    val progressIsShown = remember { mutableStateOf(viewModel.savedState == null) }
    // The match is case-sensitive, so a URL ending in .PDF stays in the web view. The flag is
    // recomputed if urlState.value changes.
    val checkIsPdfUrl = remember(urlState.value) { mutableStateOf(urlState.value.endsWith(".pdf")) }
    val webViewUrlState = remember { mutableStateOf(urlState.value) }
    val context = LocalContext.current

    // PDF links are handed to an external viewer instead of the web view
    if (checkIsPdfUrl.value) {
        // Runs as an effect keyed by the URL, so the intent launches once per PDF URL.
        LaunchedEffect(urlState.value) {
        val uri = Uri.parse(urlState.value)

        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setData(uri)
            }

            context.startActivity(intent)
        } catch (e: Throwable) {
            Toast.makeText(
                context,
                context.getString(R.string.browser_not_found),
                Toast.LENGTH_LONG
            ).show()
        }

        // Closes the screen after the launch attempt, whether it succeeded or showed the toast.
        onClose()
        }
    }

    // Remembered without keys, so both actions keep the onClose from the first composition even if
    // later compositions pass a different one.
    val backAction = remember { mutableStateOf(WebViewBackAction(onClose, webViewState)) }
    val closeAction = remember { mutableStateOf(UnitCallbackInvoker(onClose)) }

    Box(modifier = modifier.fillMaxSize()) {
        // Web content starts below the status bar and the header
        val statusBarHeight = with(LocalDensity.current) { WindowInsets.statusBars.getTop(this).toDp() }
        // Remembered without keys, so later status bar inset changes do not alter it here. The
        // same state is passed to the header through HeaderHeightLambda.
        val topPadding = remember { mutableStateOf(statusBarHeight + WebViewHeaderHeight) }

        // A failure thrown while setting up the AndroidView sends the user back through onBack.
        runCatching {
            AndroidView(
                factory = WebViewWithCloseFactory(
                    this@Box,
                    onLoaded,
                    onNavigate,
                    onDismiss,
                    viewModel,
                    webViewState,
                    progressIsShown,
                    canGoBackState,
                    webViewUrlState,
                    onClose,
                    onBack
                ),
                modifier = Modifier.padding(top = topPadding.value),
                update = WebViewWithCloseUpdater(viewModel, webViewUrlState, canGoBackState),
            )
        }.onFailure { onBack() }

        // Later children of a Box draw on top, so the overlay covers the web view with the same
        // top padding, and the header below sits above both.
        LoadingWebViewScreen(progressIsShown.value, Modifier.padding(top = topPadding.value))

        WebViewHeaderWithBackAndClose(
            remember(canGoBackState) { CanGoBackStateLambda(canGoBackState) },
            Modifier,
            backAction.value,
            closeAction.value,
            remember(topPadding) { HeaderHeightLambda(topPadding) },
        )
    }

    // System back goes to BackPressLambda with onClose and the web view state. It is rebuilt only
    // when either of them changes.
    BackHandler(onBack = remember(webViewState, onClose) { BackPressLambda(onClose, webViewState) })
    // Keyed on Unit, so the effect from WebViewDisposeLambda starts once and is disposed only when
    // this composable leaves composition.
    DisposableEffect(Unit, WebViewDisposeLambda(viewModel, webViewState))
}
