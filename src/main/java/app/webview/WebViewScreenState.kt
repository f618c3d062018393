/*
 * Immutable web view screen state, which by default gets a new network client, a visible close
 * button and loading turned off.
 */
package app.webview

import ru.sylalio.lanmenix.utils.network.client.WebViewNetworkClient

internal data class WebViewScreenState(

    val networkClient: WebViewNetworkClient = WebViewNetworkClient(),
    val regionAllHours: Boolean = false,
    val isCloseButtonVisible: Boolean = true,
    val isLoading: Boolean = false,
)
