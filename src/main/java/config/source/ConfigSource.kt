package config.source

/**
 * One source of remote-config values (remote config service, Unleash, Varioqub). The enabled
 * source with the lowest [priority] that [contains] a key answers it.
 */
interface ConfigSource {

    val priority: Int

    val isEnabled: Boolean

    /** Fetches fresh values; true when the fetch succeeded. */
    suspend fun fetch(force: Boolean): Boolean

    fun contains(key: String): Boolean

    fun getBoolean(key: String): Boolean

    fun getString(key: String): String

    fun getLong(key: String): Long

    fun getDouble(key: String): Double
}
