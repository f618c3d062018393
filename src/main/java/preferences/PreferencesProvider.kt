package preferences

import android.content.Context
import android.content.SharedPreferences

/** The app's default shared preferences, where the database callbacks leave their notes. */
object PreferencesProvider {
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
