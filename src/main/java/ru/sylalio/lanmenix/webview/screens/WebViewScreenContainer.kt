/*
 * Screen that loads a fixed URL in a Compose WebView and shows a spinner on top until loading
 * finishes. While it is shown, volume key presses are passed to an injected dev menu listener. The
 * listener is set on the hosting view when the effect starts and cleared on dispose, so it lasts
 * only while this screen is in composition.
 */
package ru.sylalio.lanmenix.webview.screens

import android.view.KeyEvent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import app.devmenu.DevMenuKey
import app.devmenu.DevMenuListener
import kotlinx.parcelize.Parcelize
import org.koin.compose.koinInject
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import app.ui.compose.showIf
import webview.LoadState
import webview.WebView
import webview.WebViewState
import webview.rememberWebViewState

@Parcelize
class WebViewScreenContainer : ParcelableScreen {

    @Composable
    override fun Content() {
        val keyHandler: DevMenuListener = koinInject()
        val state: WebViewState = rememberWebViewState(url = "https://www.pharmacy.example")

        val view = LocalView.current

        // Volume keys are forwarded to the dev menu while this screen is shown
        DisposableEffect(Unit) {
            // Keyed on Unit, so the listener is set once rather than on every recomposition; only
            // ACTION_DOWN is checked, so releasing a key does not call onKey again.
            view.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    keyHandler.onKey(DevMenuKey.VOLUME_PLUS)
                }
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    keyHandler.onKey(DevMenuKey.VOLUME_MINUS)
                }
                // Returning false leaves every key event, including the volume keys and back, to
                // the system as well.
                false
            }
            onDispose {
                view.setOnKeyListener(null)
            }
        }

        Box(modifier = Modifier.statusBarsPadding()) {
            WebView(state = state, modifier = Modifier.fillMaxSize())

            // The spinner is drawn above the WebView in the Box for every load state other than
            // Finished.
            showIf(state.loadState != LoadState.Finished) {
                CircularProgressIndicator()
            }
        }
    }

    companion object
}
