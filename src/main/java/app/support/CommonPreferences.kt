/*
 * Opens the app-private SharedPreferences file named common_preferences for the given Context.
 */
package app.support

import android.content.Context
import android.content.SharedPreferences

/**
 * Общие настройки приложения.
 */
object CommonPreferences {
    fun getCommonPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("common_preferences", Context.MODE_PRIVATE)
    }
}
