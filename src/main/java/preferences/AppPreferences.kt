/*
 * Opens the same app-private preference file, named by NAME, on every call.
 */
package preferences

import android.content.Context
import android.content.SharedPreferences

/** The app's default preference file. */
object AppPreferences {
    private const val NAME = "app_preferences"

    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
}
