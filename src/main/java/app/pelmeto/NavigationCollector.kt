/*
 * Turns navigation commands from a flow into WebView calls. Each wrapper is unpacked and becomes a
 * reload, a URL load or a script run, and script results go to the shared logging callback.
 */
package app.pelmeto

import android.webkit.WebView
import events.EventWrapper
import kotlinx.coroutines.flow.FlowCollector

class NavigationCollector(
    private val webView: WebView
) : FlowCollector<EventWrapper<NavigationCommand>> {
    override suspend fun emit(value: EventWrapper<NavigationCommand>) {
        handleEvent(value)
    }

    suspend fun handleEvent(
        event: EventWrapper<NavigationCommand>
    ) {
        // A wrapper whose content is null returns without touching the WebView.
        when(
            val command = event.content ?: return
        ) {
            NavigationCommand.Reload -> webView.reload()
            is NavigationCommand.LoadUrl -> webView.loadUrl(command.url)
            is NavigationCommand.EvaluateScript -> webView.evaluateJavascript(
                command.script,
                ScriptResultCallback
            )
        }
    }
}
