/*
 * Converts each received Uri to its string form and forwards it to the URL handler.
 */
package org.koin.generated.DefaultKy

import android.net.Uri

internal class UriStringCallback(
    private val onUrl: (String) -> Unit,
) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        onUrl(uri.toString())
    }
}
