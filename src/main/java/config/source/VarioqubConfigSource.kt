/*
 * Reads config values from the Varioqub SDK and parses its string values into the requested type.
 * It falls back to the supplied default map when a value is missing, cannot be parsed, or the read
 * throws. Exceptions are logged through a lazily resolved Logger. fetch starts an SDK fetch and
 * returns without waiting, and a later success stores the Varioqub id in preferences.
 */
package config.source

import app.di2.ServiceLocator2
import app.prefs.PrefsClient
import com.yandex.varioqub.config.FetchError
import com.yandex.varioqub.config.OnFetchCompleteListener
import com.yandex.varioqub.config.Varioqub
import kotlinx.coroutines.CoroutineScope
import logging.Logger
import ru.sylalio.lanmenix.core.remoteconfig.integration.VarioqubValueException
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import timber.log.Timber

class VarioqubConfigSource(private val prefsClient: PrefsClient, private val appCoroutineScope: CoroutineScope, private val defaultMap: Map<String, Any>) : ConfigSource {

    override var priority: Int = 0
        private set

    /**
     * This is resolved on the first logged error, so building the source does not touch the
     * service registry.
     */
    private val logger by lazy {
        ServiceLocator2.getRegistry().get<Logger>()
    }

    private fun Throwable.logError(key: String) {
        logger.log(LogErrorType.FromException(VarioqubValueException(key, this)))
    }


    override suspend fun fetch(force: Boolean): Boolean {
        Varioqub.fetchConfig(
            object : OnFetchCompleteListener {
                override fun onSuccess() {
                    Timber.tag("VARIOQUB").i("FETCH SUCCESS")
                    val id = Varioqub.getId()
                    prefsClient.saveVarioqubId(id)
                    Timber.tag("VARIOQUB").i(id)
                }

                override fun onError(message: String, error: FetchError) {
                    Timber.tag("VARIOQUB").i("FETCH ERROR: $message")
                }
            },
        )
        // This returns before the listener fires, so true only means the fetch was started.
        return true
    }

    override fun getLong(key: String) = try {
        // A present value that is not a whole number falls back to the default, so "2.5" gives the
        // Long from defaultMap.
        Varioqub.getValue(key)?.value?.toLongOrNull() ?: defaultMap[key]!! as Long
    } catch (e: Throwable) {
        e.logError(key)
        defaultMap[key]!! as Long
    }

    override fun getDouble(key: String) = try {
        Varioqub.getValue(key)?.value?.toDoubleOrNull() ?: defaultMap[key]!! as Double
    } catch (e: Throwable) {
        e.logError(key)
        defaultMap[key]!! as Double
    }

    override fun contains(key: String): Boolean {
        return Varioqub.getAllKeys().contains(key)
    }

    override fun getBoolean(key: String) = try {
        // Trimming and lowercasing make " TRUE " parse as true; anything else, such as "1", falls
        // back to the default.
        Varioqub.getValue(key)?.value?.trim()?.lowercase()?.toBooleanStrictOrNull() ?: defaultMap[key]!! as Boolean
    } catch (e: Throwable) {
        e.logError(key)
        defaultMap[key]!! as Boolean
    }

    override fun getString(key: String) = try {

        // The SDK receives the default's string form as its own fallback.
        Varioqub.getString(key, defaultMap[key]!!.toString())
    } catch (e: Throwable) {
        e.logError(key)
        defaultMap[key]!!.toString()
    }

    override val isEnabled: Boolean
        get() = prefsClient.isVarioqubEnabled()
}
