package app.utils

import android.net.Uri

/** Link helpers for the web views. */
object UrlUtils2 {
    /** A PDF document's link as a page a web view can show (WebView draws no PDF itself). */
    fun pdfUrl(url: String): String =
        "https://docs.google.com/viewer?embedded=true&url=" + Uri.encode(url)

    /** A link's text as a java.net.URI (throws IllegalArgumentException when it is no valid URI). */
    fun fromString(url: String): java.net.URI = java.net.URI.create(url)

    /** An Android Uri as a java.net.URI. */
    fun fromAndroid(uri: Uri): java.net.URI = fromString(uri.toString())
}
