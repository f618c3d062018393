/*
 * Completes a suspended fetch: on success it stores the current time and applies the fetched
 * values, then resumes the caller with the result either way.
 */
package config.source

import app.prefs.PrefsClient
import app.remoteconfig.RemoteConfigWrapper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import java.util.Date
import kotlin.coroutines.resume

class ActivateCallback(private val prefsClient: PrefsClient, private val remoteConfig: RemoteConfigWrapper, private val scope: CoroutineScope, private val cont: CancellableContinuation<Boolean>) : (Boolean) -> Unit {
    override fun invoke(fetched: Boolean) {
        if (fetched) {
            prefsClient.saveLastFetchTime(Date().time)
            // If applying throws, the error is swallowed so the caller is still resumed.
            runCatching { remoteConfig.applyLastFetched() }
        }
        cont.resume(fetched)
    }
}
