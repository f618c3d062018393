/*
 * Serves typed config values from a remote config client and falls back to bundled defaults when a
 * read throws. fetch builds an ActivateCallback that resumes the suspended call, so a successful
 * fetch also stamps the last fetch time. isEnabled reads that stamp and turns true only once it is
 * at least three days old.
 */
package config.source

import app.config.ConfigValues
import app.prefs.PrefsClient
import app.remoteconfig.RemoteConfigWrapper
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.seconds

class RemoteConfigSource(private val remoteConfig: RemoteConfigWrapper, private val prefsClient: PrefsClient) : ConfigSource {
    private val defaults = ConfigValues.values
    override val priority: Int = 2


    /**
     * Waits at most 3 seconds and returns false on timeout. A call that throws makes it return
     * false at once.
     */
    override suspend fun fetch(force: Boolean): Boolean {
        // 3.seconds becomes 3000 ms; if the callback has not resumed by then, the block is
        // cancelled and its null result becomes false.
        return withTimeoutOrNull(3.seconds.inWholeMilliseconds) {
            suspendCancellableCoroutine { cont ->
                val activate = ActivateCallback(prefsClient, remoteConfig, this, cont)
                // If starting the fetch throws, the continuation is resumed with false at once,
                // guarded by isActive so it is never resumed twice.
                runCatching {
                    if (force) { remoteConfig.fetch(0L, true, activate) }
                    else remoteConfig.fetchAndActivate(activate)
                }.onFailure { if (cont.isActive) cont.resume(false) }
            }
        } ?: false
    }

    /**
     * The fallback argument is evaluated before getOrDefault runs, so every key read here needs a
     * numeric default in ConfigValues.values.
     */
    override fun getLong(key: String) = runCatching { remoteConfig.getLong(key) }.getOrDefault((defaults[key] as Number).toLong())

    override fun getDouble(key: String) = runCatching { remoteConfig.getDouble(key) }.getOrDefault((defaults[key] as Number).toDouble())

    override fun contains(key: String) = true

    override fun getBoolean(key: String) = runCatching { remoteConfig.getBoolean(key) }.getOrDefault(defaults[key] as Boolean)

    /**
     * A null default turns into the string "null" through toString.
     */
    override fun getString(key: String) = runCatching { remoteConfig.getString(key) }.getOrDefault(defaults[key].toString())

    // Enabled once at least three days have passed since the last successful fetch
    override val isEnabled: Boolean
        get() = !Date(prefsClient.lastFetchTime + TimeUnit.DAYS.toMillis(3)).after(Date())

    companion object
}
