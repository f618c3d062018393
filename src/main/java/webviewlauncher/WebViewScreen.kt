package webviewlauncher

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.compose.showIf
import kotlinx.parcelize.Parcelize
import ru.sylalio.lanmenix.core.model.enums.WebViewURLs
import ru.sylalio.lanmenix.core.navigation.compose.screen.ParcelableScreen
import webview.LoadState
import webview.WebView
import webview.rememberWebViewState

/**
 * The web page that WebLauncher opens on a tab: [url] in a WebView with a spinner until it has
 * loaded. [urlType] tells which page of the site it is; [name] is the page's title.
 */
@Parcelize
data class WebViewScreen(
    val url: String,
    val urlType: WebViewURLs = WebViewURLs.LINK,
    val name: String = "",
) : ParcelableScreen {

    @Composable
    override fun Content() {
        val state = rememberWebViewState(url = url)
        Box(modifier = Modifier.statusBarsPadding()) {
            WebView(state = state, modifier = Modifier.fillMaxSize())
            showIf(state.loadState != LoadState.Finished) {
                CircularProgressIndicator()
            }
        }
    }
}
