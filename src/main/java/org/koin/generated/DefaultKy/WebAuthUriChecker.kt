package org.koin.generated.DefaultKy

import android.net.Uri

/** Tells a link to the web version of the sign-in (an http or https page) from an app link. */
object WebAuthUriChecker {
    fun isWebAuthUri(uri: Uri): Boolean = uri.scheme == "http" || uri.scheme == "https"
}
