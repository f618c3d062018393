/*
 * Maps a string to an open target, ignoring case in the default locale; unknown values become
 * Browser.
 */
package org.koin.generated.DefaultKy

import java.util.Locale

/**
 * Переводим строку в тип представления
 */
fun String.toViewType(): OpenInTarget {
    return when (this.lowercase(Locale.getDefault())) {
        "webview" -> OpenInTarget.WebView
        "browser" -> OpenInTarget.Browser
        else -> OpenInTarget.Browser
    }
}
