// Stand-in for the SDK's preferences store (edna chat SDK; its core is not in the tree): string values in the chat's own shared preferences, plus the in-memory (RAM) values the SDK keeps per process.
package edna.chatcenter.core.preferences

import android.content.Context
import android.content.SharedPreferences
import java.io.File

class Preferences(private val context: Context) {
    enum class PreferencesType { MAIN }

    val sharedPreferences: SharedPreferences
        get() = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /** The stored string under [key], null when none is stored. */
    fun get(key: String): String? = sharedPreferences.getString(key, null)

    /** Stores [value] under [key]; a null value removes the key. */
    fun savePreference(type: PreferencesType, key: String, value: String?) {
        sharedPreferences.edit().apply { if (value == null) remove(key) else putString(key, value) }.apply()
    }

    /** Deletes the preferences file itself, for when clearing it failed. */
    fun removeSharedPreferencesFiles() {
        context.deleteSharedPreferences(FILE_NAME)
        File(context.applicationInfo.dataDir, "shared_prefs/$FILE_NAME.xml").delete()
    }

    companion object {
        private const val FILE_NAME = "edna_chat_preferences"
        private val ram = mutableMapOf<String, Any?>()

        @Synchronized
        fun clearRamPreferences() = ram.clear()
    }
}
