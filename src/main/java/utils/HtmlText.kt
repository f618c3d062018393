package utils

import androidx.core.text.HtmlCompat

/** The text of an HTML fragment (tags dropped, entities decoded), as the server sends promotion descriptions. */
fun parseHtml(html: String): CharSequence = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
