package org.koin.generated.DefaultKy

import android.webkit.URLUtil

/**
 * Возвращает приоритетную ссылку для клика.
 *
 * Алгоритм:
 * 1) action.url, если у карточки есть action
 * 2) card.uri, если в приложении есть обработчик для этой ссылки
 * 3) card.stringUrl, если это валидный URL и для него есть обработчик
 * 4) card.fallbackUrl
 */
object ClickUrlResolver {
    @JvmStatic
    fun resolveClickUrl(card: CardItem?): String {
        // Every path returns a non-null string; "Empty Click" marks a card with nothing to open.
        if (card == null) {
            return "Empty Click"
        }

        val action = card.ssoModel
        // A present action ends the search even when its url is blank, so uri and the other links
        // are never tried.
        if (action != null) {
            val actionUrl = action.webLink
            return if (!actionUrl.isNullOrBlank()) actionUrl else "Empty Click"
        }

        val uri = card.deepLink
        // A blank but handleable uri also yields "Empty Click" instead of falling through to
        // stringUrl.
        if (uri != null && SidLoginLauncher.canHandleUri(uri)) {
            return if (uri.isNotBlank()) uri else "Empty Click"
        }

        val stringUrl = card.webUrl
        if (!stringUrl.isNullOrBlank()) {
            if (URLUtil.isValidUrl(stringUrl) && SidLoginLauncher.canHandleUri(stringUrl)) {
                return stringUrl
            }
        }
        val fallbackUrl = card.callback
        if (!fallbackUrl.isNullOrBlank()) return fallbackUrl

        return "Empty Click"
    }
}
