// Stand-in for the RuStore install-referrer SDK client (not served): the store app is never installed here, so every load fails.
package installreferrer

import android.content.Context

class InstallReferrerClient(private val context: Context) {

    /** Loads the referrer the store recorded for this install. */
    fun createAddressFlow(): Result<ReferrerResult?> =
        Result.failure(IllegalStateException("RuStore is not installed: no install referrer for ${context.packageName}"))
}
