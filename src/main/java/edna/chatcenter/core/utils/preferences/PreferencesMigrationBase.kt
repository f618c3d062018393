package edna.chatcenter.core.utils.preferences

import android.content.Context
import edna.chatcenter.core.preferences.Preferences

/**
 * Moves the chat's values out of the app's default shared preferences, where earlier versions kept them under the
 * "edna_" prefix, into the chat's own preferences.
 */
open class PreferencesMigrationBase(private val context: Context) {

    fun migrateMainSharedPreferences() {
        val old = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        val moved = old.all.filterKeys { it.startsWith(OLD_PREFIX) }
        if (moved.isEmpty()) return
        val target = Preferences(context).sharedPreferences.edit()
        moved.forEach { (key, value) -> if (value is String) target.putString(key.removePrefix(OLD_PREFIX), value) }
        target.apply()
        old.edit().apply { moved.keys.forEach(::remove) }.apply()
    }

    private companion object {
        const val OLD_PREFIX = "edna_"
    }
}
