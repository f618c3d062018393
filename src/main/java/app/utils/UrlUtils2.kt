package app.utils

import android.net.Uri

object UrlUtils2 {
    /** A web view shows no PDF itself: a link to one is opened through a viewer page that renders it. */
    fun pdfUrl(url: String): String = PDF_VIEWER_URL + Uri.encode(url)

    private const val PDF_VIEWER_URL = "https://docs.google.com/viewer?embedded=true&url="
}
