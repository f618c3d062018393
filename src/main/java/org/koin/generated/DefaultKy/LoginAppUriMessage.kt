/*
 * Lazily builds a log message containing the LoginApp2App URI.
 */
package org.koin.generated.DefaultKy

import android.net.Uri

class LoginAppUriMessage(
    @JvmField val uri: Uri
): () -> String {
    override fun invoke() = "LoginApp2App - uri - $uri"
}
