/*
 * Drives the SSO loading screen from a remembered navState, where each branch takes its data from
 * a Koin-provided view model. Loading renders LoadingSsoContent and passes the collected state and
 * navState to loadingTimeout. The other branches take the token state's url, and its color for
 * custom tabs, as first seen, then open it in a header web view, a browser or a custom tab. Exits
 * report through onFinished, while ReLogin's retry goes back to Loading.
 */
package org.koin.generated.DefaultKy

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import org.koin.androidx.compose.koinViewModel
import sid.sdk.auth.utils.events.AuthEvents

@Composable
fun LoadingSsoGraph(
  timeoutMillis: kotlin.Long = 300,
  onFinished: () -> Unit = {},
) {
  // Starts in Loading. loadingTimeout gets this state holder as navState, and ReLogin's
  // onRetry sets it back to Loading.
  val navState = remember { mutableStateOf<LoadingSsoState>(LoadingSsoState.Loading) }

    // The background is drawn even for NoneType, which adds no content of its own.
    Box(
        modifier = Modifier
            .background(Color.screenBackground()),
        contentAlignment = Alignment.Center
    ) {
        when (navState.value) {
            LoadingSsoState.Loading -> {
                val loadingViewModel: LoadingSsoViewModel = koinViewModel()
                val state = loadingViewModel.stateFlow.collectAsState()
                // Runs on every recomposition of the Loading branch, not only when the state
                // changes.
                DiLogger2.log("LOADING_SSO_GRAPH", "setState")
                LoadingSsoContent(state)
                // Keyed on the collected value, so each new state cancels the running
                // loadingTimeout call and starts it again with that value.
                LaunchedEffect(state.value) {
                    loadingTimeout(
                        state = state,
                        timeoutMillis = timeoutMillis,
                        loadingViewModel = loadingViewModel,
                        navState = navState
                    )
                }
            }

            LoadingSsoState.NoneType -> {}

            LoadingSsoState.WebViewType -> {
                val sessionViewModel: SessionViewModel = koinViewModel()
                val state = sessionViewModel.tokenState.collectAsState()
                // Remembered once when this branch enters composition, so later tokenState
                // emissions don't change the url shown.
                val mmState = remember { state.value }
                WebViewWithHeader(
                    url = mmState.url,
                    onClick = {
                        onFinished()
                    },
                )
            }

            LoadingSsoState.ReLoginType -> {
                // Resolved on first use, so the reject event is sent only when the header is closed.
                val sdkFeatures by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ApiClient>() as AuthSession }
                val sdkViewModel: SessionViewModel = koinViewModel()
                val state = sdkViewModel.tokenState.collectAsState()
                val mmState = remember { state.value }
                // The positional true fills WebViewWithHeader's second parameter; onRetry calls
                // mmRelogin before switching navState, and onClick emits ReLoginStatusReject
                // before onFinished.
                WebViewWithHeader(
                    url = mmState.url,
                    true,
                    onRetry = {
                        sdkViewModel.mmRelogin()
                        navState.value = LoadingSsoState.Loading
                    },
                    onClick = {
                        sdkFeatures.emitEvent(AuthEvents.ReLoginStatusReject)
                        onFinished()
                    }
                )
            }

            LoadingSsoState.BrowserType -> {
                val sessionViewModel: SessionViewModel = koinViewModel()
                val state = sessionViewModel.tokenState.collectAsState()
                val mmState = remember { state.value }
                val context = LocalContext.current
                val uri = Uri.parse(mmState.url)
                // Keyed on the parsed uri, so the browser is opened once for the remembered url
                // rather than on every recomposition.
                LaunchedEffect(key1 = uri) {
                    OpenBrowserCoroutine(
                        context = context,
                        uri = uri,
                        onFinished = onFinished
                    )
                }
            }

            LoadingSsoState.CustomTabType -> {
                val sessionViewModel: SessionViewModel = koinViewModel()
                val state = sessionViewModel.tokenState.collectAsState()
                val mmState = remember { state.value }
                val context = LocalContext.current
                // Uses the token state's color when set, otherwise the screen background as an
                // ARGB int.
                val color = mmState.color ?: Color.screenBackground().toArgb()
                val uri = Uri.parse(mmState.url)
                LaunchedEffect(key1 = uri) {
                    // Builds the action and invokes it at once inside the effect's coroutine.
                    UriOpenSuspendAction(
                        context = context,
                        uri = uri,
                        color = color,
                        onFinished = onFinished
                    )()
                }
            }
        }
    }
}
