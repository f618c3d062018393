package app.utils

import android.net.Uri

/** Link helpers for the web views. */
object UrlUtils2 {
    /** A PDF document's link as a page a web view can show (WebView draws no PDF itself). */
    fun pdfUrl(url: String): String =
        "https://docs.google.com/viewer?embedded=true&url=" + Uri.encode(url)
}
