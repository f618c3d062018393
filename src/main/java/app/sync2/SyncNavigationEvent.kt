/*
 * Sealed navigation events: a singleton, one carrying a WebViewURLs target, one a nullable
 * Throwable.
 */
package app.sync2

import ru.sylalio.lanmenix.core.model.enums.WebViewURLs

sealed interface SyncNavigationEvent {
    data object SyncComplete : SyncNavigationEvent
    data class NavigateToWebView(val webViewUrl: WebViewURLs) : SyncNavigationEvent
    data class QuitAuthShowMain(val er: Throwable?) : SyncNavigationEvent
}
