/*
 * Stores the signed-in flag in a private preferences file that each call opens by name, so the
 * class keeps no state; apply saves the change in the background.
 */
package app.settings

import android.content.Context

/** App-wide settings kept in shared preferences. */
class AppSettings {
    fun setAuthorized(context: Context, isAuthorized: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_AUTHORIZED, isAuthorized).apply()
    }

    private companion object {
        const val PREFS = "app_settings"
        const val KEY_AUTHORIZED = "is_authorized"
    }
}
