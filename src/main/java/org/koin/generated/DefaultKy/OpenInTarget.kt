package org.koin.generated.DefaultKy

/**
 * Where a link is opened: in the SDK's WebView, in the browser, or in Telegram.
 */
enum class OpenInTarget {
    WebView,
    Browser,
    TELEGRAM,
}
