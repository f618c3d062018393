/*
 * Adapts a URI callback to a text callback by passing the URI's string form.
 */
package org.koin.generated.DefaultKy

import android.net.Uri

class UriToStringMapper(
    private val urlCallback: TextChangeLambda
) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        urlCallback(uri.toString())
    }
}
