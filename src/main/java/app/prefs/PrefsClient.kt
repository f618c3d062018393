package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.obmedor.JsonConfig
import kotlin.reflect.KType
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/** The remote config's own preferences: stored config copies, test mode and test device. */
class PrefsClient(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences("remote_config_prefs", Context.MODE_PRIVATE)

    private val json: Json = JsonConfig.createJson()

    /** The stored object, or null when none is stored or it no longer reads; [commit] is unused on reads. */
    fun getObject(key: String, type: KType, commit: Boolean): Any? {
        val raw = prefs.getString(key, null) ?: return null
        return runCatching { json.decodeFromString(serializer(type), raw) }.getOrNull()
    }

    /** Stores [value] as JSON; [commit] writes synchronously. */
    fun putObject(value: Any, key: String, type: KType, commit: Boolean) {
        val editor = prefs.edit().putString(key, json.encodeToString(serializer(type), value))
        if (commit) editor.commit() else editor.apply()
    }

    fun isTestMode(): Boolean = prefs.getBoolean(KEY_TEST_MODE, false)

    fun setTestMode(isEnabled: Boolean) = prefs.edit().putBoolean(KEY_TEST_MODE, isEnabled).apply()

    fun isTestDevice(): Boolean = prefs.getBoolean(KEY_TEST_DEVICE, false)

    fun setTestDevice(isTestDevice: Boolean) = prefs.edit().putBoolean(KEY_TEST_DEVICE, isTestDevice).apply()

    fun getRemoteConfigVersion(): Int = prefs.getInt(KEY_VERSION, 0)

    fun setRemoteConfigVersion(version: Int) = prefs.edit().putInt(KEY_VERSION, version).apply()

    /** When the remote config was last fetched successfully (epoch millis, 0 before the first fetch). */
    val lastFetchTime: Long get() = prefs.getLong(KEY_LAST_FETCH, 0L)

    fun saveLastFetchTime(time: Long) = prefs.edit().putLong(KEY_LAST_FETCH, time).apply()

    /** The config source picked in the secret menu (ConfigSourceType code). */
    fun getConfigSourceType(): Int = prefs.getInt(KEY_SOURCE_TYPE, 0)

    fun setConfigSourceType(type: Int) = prefs.edit().putInt(KEY_SOURCE_TYPE, type).apply()

    fun isDefaultSourceAllowed(): Boolean = prefs.getBoolean(KEY_DEFAULT_SOURCE_ALLOWED, false)

    fun saveVarioqubId(id: String) = prefs.edit().putString(KEY_VARIOQUB_ID, id).apply()

    val varioqubId: String get() = prefs.getString(KEY_VARIOQUB_ID, "").orEmpty()

    fun isVarioqubEnabled(): Boolean = prefs.getBoolean(KEY_VARIOQUB_ENABLED, false)

    fun setVarioqubEnabled(isEnabled: Boolean) = prefs.edit().putBoolean(KEY_VARIOQUB_ENABLED, isEnabled).apply()

    private companion object {
        const val KEY_LAST_FETCH = "pref_last_fetch_time"
        const val KEY_SOURCE_TYPE = "pref_config_source_type"
        const val KEY_DEFAULT_SOURCE_ALLOWED = "pref_default_source_allowed"
        const val KEY_VARIOQUB_ID = "pref_varioqub_id"
        const val KEY_VARIOQUB_ENABLED = "pref_varioqub_enabled"
        const val KEY_TEST_MODE = "pref_test_mode"
        const val KEY_TEST_DEVICE = "pref_test_device"
        const val KEY_VERSION = "pref_remote_config_version"
    }
}
