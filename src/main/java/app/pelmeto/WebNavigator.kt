/*
 * Queues navigation commands on a shared flow and hands them to a WebView once one is bound. The
 * public methods emit wrapped commands from coroutines on the given scope. bindWebView collects on
 * the main thread and suspends until its coroutine is cancelled, because a shared flow never
 * finishes. Replay lets a WebView bound later still get up to five recent commands.
 */
package app.pelmeto

import android.webkit.WebView
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.analytics.NoOpAnalytics
import events.EventWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebNavigator(
    private val scope: CoroutineScope
) {

    private val events = MutableSharedFlow<EventWrapper<NavigationCommand>>(replay = 5, extraBufferCapacity = 5)

    var isLoading by mutableStateOf(false)
        internal set
    var error by mutableStateOf(false)
        internal set

    fun evaluateJavascript(script: String) {
        // Only the first 256 characters of the script are recorded.
        NoOpAnalytics.trackEvent(
            tag = "WebNavigator",
            event = "EvaluateJavascript",
            eventProperties = hashMapOf("script" to script.take(256))
        )
        scope.launch {
            events.emit(EventWrapper(NavigationCommand.EvaluateScript(script)))
        }
    }

    suspend fun bindWebView(
        webView: WebView
    ) {
        withContext(Dispatchers.Main) {
            events.collect(NavigationCollector(webView))
        }
    }

    @Suppress("unused")
    fun loadUrl(url: String) {
        scope.launch {
            events.emit(EventWrapper(NavigationCommand.LoadUrl(url)))
        }
    }

    fun reload() {
        scope.launch {
            events.emit(EventWrapper(NavigationCommand.Reload))
        }
    }

    private companion object

}
