/*
 * Moves every entry from the two older preference files "preferences_order" and "preferences_4.0"
 * into the two SharedPreferences instances that Koin provides under GlobalPrefsQualifier and
 * UserPrefsQualifier. Each source is split by the fixed key list: listed keys go to the global
 * instance, and all other keys go to the user one. copyEntries does the typed copy and removes
 * each moved key from its source, and both sources are cleared at the end. The older file is
 * handled before the v4 file, so when a key exists in both, the v4 value is written last.
 */
package app.migration2

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import androidx.core.content.edit
import app.migration.Migration
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.TypeQualifier
import preferences.GlobalPrefsQualifier
import preferences.UserPrefsQualifier

internal class PreferencesMigration : Migration {
    override val version: Int = 3

    // Переносим записи в toPrefs и удаляем их из fromPrefs
    private fun copyEntries(
        entries: List<Map.Entry<String, Any?>>,
        toPrefs: SharedPreferences,
        fromPrefs: SharedPreferences,
    ) {
        // Editor calls return the editor, so these variables are reassigned to keep one pending
        // batch per file across the whole loop.
        var toEditor = toPrefs.edit()
        var fromEditor = fromPrefs.edit()

        entries.forEach {
            val key = it.key
            val value = it.value

            // Any value that is not Int, Boolean, Long, Float or a string set is cast to String.
            toEditor =
                when (value) {
                    is Int -> toEditor.putInt(key, value)
                    is Boolean -> toEditor.putBoolean(key, value)
                    is Long -> toEditor.putLong(key, value)
                    is Float -> toEditor.putFloat(key, value)
                    is Set<*> -> toEditor.putStringSet(key, value.filterIsInstance<String>().toSet())
                    else -> toEditor.putString(key, value as String)
                }

            // The removal is queued in the same loop, so a key leaves the source only in the batch
            // that also writes it to the target.
            fromEditor = fromEditor.remove(key)
        }

        // Both batches are committed with apply, which updates memory at once and writes to disk
        // in the background, so migrate does not wait for the files.
        fromEditor.apply()
        toEditor.apply()
    }

    /**
     * Built on first use and shared by all four partitions; each membership check is a linear scan
     * of the 13 keys.
     */
    private val keys by lazy {
        createDefaultKeys()
    }

    private fun createDefaultKeys(): List<String> =
        listOf(
            "device_id",
            "custom_status_code",
            "pref_version_data",
            "is_first_launch",
            "pref_ssl_pinning_enabled",
            "default_market",
            "pref_frc_last_fetch_time",
            "pref_is_test_firebase_config_enabled",
            "pref_room_crash",
            "last_sms_request_phone",
            "last_sms_request_time",
            "pref_auth_by_email_enable",
            "pref_user_unauthorized_id",
        )

    override fun migrate() {
        val context = GlobalContext.get().get<Context>()

        val v4Preferences = context.getSharedPreferences("preferences_4.0", MODE_PRIVATE)
        val fromOld = context.getSharedPreferences("preferences_order", MODE_PRIVATE)

        val mainPreferencesQualifier = TypeQualifier(GlobalPrefsQualifier::class)
        val mainPreferences =
            GlobalContext.get().get<SharedPreferences>(mainPreferencesQualifier)

        val regionPreferencesQualifier = TypeQualifier(UserPrefsQualifier::class)
        val regionPreferences =
            GlobalContext.get().get<SharedPreferences>(regionPreferencesQualifier)

        // Общие ключи уходят в mainPreferences, остальные в regionPreferences
        val (commonEntries, regionEntries) =
            fromOld.all.entries.partition {
                // partition puts matching entries in the first list, so "device_id" lands in
                // commonEntries and any unlisted key lands in regionEntries.
                keys.contains(it.key)
            }

        copyEntries(
            entries = commonEntries,
            toPrefs = mainPreferences,
            fromPrefs = fromOld,
        )

        copyEntries(
            entries = regionEntries,
            toPrefs = regionPreferences,
            fromPrefs = fromOld,
        )

        val (v4CommonEntries, v4RegionEntries) =
            v4Preferences.all.entries.partition {
                keys.contains(it.key)
            }

        copyEntries(
            entries = v4CommonEntries,
            toPrefs = mainPreferences,
            fromPrefs = v4Preferences,
        )

        copyEntries(
            entries = v4RegionEntries,
            toPrefs = regionPreferences,
            fromPrefs = v4Preferences,
        )

        // Clearing afterwards also empties each source of anything that copyEntries did not
        // remove.
        fromOld.edit { clear() }
        v4Preferences.edit { clear() }
    }
}
