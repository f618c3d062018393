/*
 * Deferred message producer that builds the not-found text with the uri only when invoked.
 */
package org.koin.generated.DefaultKy

import android.net.Uri

internal class UriNotFoundMessage(private val uri: Uri) : () -> String {

    override fun invoke() = "AnyWayNotFound - uri - $uri"
}
