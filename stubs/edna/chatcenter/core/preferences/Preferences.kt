// Stand-in for the SDK's preferences store (edna chat SDK; its core is not in the tree): string values in the chat's own shared preferences and in "eternal" ones a logout keeps, plus the in-memory (RAM) copy the SDK reads per process, and the push tokens.
package edna.chatcenter.core.preferences

import android.content.Context
import android.content.SharedPreferences
import edna.chatcenter.core.main.ContextHolder
import java.io.File

class Preferences(private val context: Context) {
    enum class PreferencesType { MAIN }

    val sharedPreferences: SharedPreferences
        get() = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /** Values that outlive a logout's clean-up (the device address among them). */
    val eternalPreferences: SharedPreferences
        get() = context.getSharedPreferences(ETERNAL_FILE_NAME, Context.MODE_PRIVATE)

    /** The stored string under [key], null when none is stored. */
    fun get(key: String): String? = sharedPreferences.getString(key, null)

    /** Stores [value] under [key]; a null value removes the key. */
    fun savePreference(type: PreferencesType, key: String, value: String?) {
        sharedPreferences.edit().apply { if (value == null) remove(key) else putString(key, value) }.apply()
        savePreferenceToRam(key, value)
    }

    /** Copies the stored strings into the RAM copy. */
    fun loadPreferencesInRam() {
        sharedPreferences.all.forEach { (key, value) -> if (value is String) savePreferenceToRam(key, value) }
    }

    /** Deletes the preferences file itself, for when clearing it failed. */
    fun removeSharedPreferencesFiles() {
        context.deleteSharedPreferences(FILE_NAME)
        File(context.applicationInfo.dataDir, "shared_prefs/$FILE_NAME.xml").delete()
    }

    companion object {
        private const val FILE_NAME = "edna_chat_preferences"
        private const val ETERNAL_FILE_NAME = "edna_chat_eternal_preferences"
        private const val FCM_TOKEN = "FCM_TOKEN"
        private const val HCM_TOKEN = "HCM_TOKEN"
        private val ram = mutableMapOf<String, Any?>()

        @Synchronized
        fun clearRamPreferences() = ram.clear()

        /** The RAM value under [key] as text; empty when none. */
        @Synchronized
        fun getPreferenceFromRam(key: String): String = ram[key]?.toString().orEmpty()

        @Synchronized
        fun savePreferenceToRam(key: String, value: Any?) {
            if (value == null) ram.remove(key) else ram[key] = value
        }

        /** Push tokens are kept in the eternal preferences: a token stays the device's across users. */
        fun saveFCMToken(token: String) = saveEternal(FCM_TOKEN, token)

        fun saveHCMToken(token: String) = saveEternal(HCM_TOKEN, token)

        fun getFCMToken(): String? = Preferences(ContextHolder.context).eternalPreferences.getString(FCM_TOKEN, null)

        fun getHCMToken(): String? = Preferences(ContextHolder.context).eternalPreferences.getString(HCM_TOKEN, null)

        private fun saveEternal(key: String, value: String) {
            Preferences(ContextHolder.context).eternalPreferences.edit().putString(key, value).apply()
        }
    }
}
