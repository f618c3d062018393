/*
 * Reads feature-flag variant payloads from an Unleash client, converts each one to the requested
 * type, and falls back to the supplied default map when a variant has no payload. The config
 * source type is read from preferences once at construction. isEnabled compares that type with the
 * Unleash and default source codes. fetch does no work and always reports true.
 */
package config.source

import app.config.ConfigSourceType
import app.prefs.PrefsClient
import io.calvevia.android.DefaultUnleash

class UnleashConfigSource(private val client: DefaultUnleash, private val prefsClient: PrefsClient, private val defaultMap: Map<String, Any?>) : ConfigSource {

    private val source = prefsClient.getConfigSourceType()

    override val priority: Int = 1


    override suspend fun fetch(force: Boolean): Boolean = true

    override fun getLong(key: String): Long {
        val v = client.getVariant(key).payload
        return if (v != null) {
            v.valueAsInt.toLong()
        } else (defaultMap[key]!! as Number).toLong()
    }

    override fun getDouble(key: String): Double {
        val v = client.getVariant(key).payload
        return if (v != null) {
            v.valueAsDouble
        } else defaultMap[key]!! as Double
    }

    /**
     * Here presence means the flag is enabled, not that it carries a payload.
     */
    override fun contains(key: String): Boolean {
        return client.isEnabled(key)
    }

    override fun getBoolean(key: String): Boolean {
        val v = client.getVariant(key).payload
        return if (v != null) {
            v.valueAsBoolean
        } else defaultMap[key]!! as Boolean
    }

    override fun getString(key: String): String {
        val v = client.getVariant(key).payload
        return v?.valueAsString ?: defaultMap[key]!!.toString()
    }

    override val isEnabled: Boolean
        get() = (source == ConfigSourceType.UNLEASH_SOURCE.code()) || (prefsClient.isDefaultSourceAllowed() && source == ConfigSourceType.DEFAULT_SOURCE.code())
}
