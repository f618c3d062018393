/*
 * Returns the SID seamless URI scheme from an Intent's data, or null when the data is absent or
 * the scheme is blank.
 */
package app.sid

import android.content.Intent
import sid.sdk.init.SID

class SeamlessSchemeExtractor {

    fun getSeamlessScheme(intent: Intent): String? {
        return intent.data
            ?.let { SID.Login.getSeamlessUriScheme(it) }
            ?.takeIf { !it.isNullOrBlank() }
    }
}
