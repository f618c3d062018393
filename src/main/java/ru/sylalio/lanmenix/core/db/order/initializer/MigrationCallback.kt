/*
 * Reports a destructive migration of the order database. When Room drops and recreates the tables,
 * this callback passes an event with the schema version and an error log to NoOpAnalytics. It then
 * saves the failure message in shared preferences.
 */
package ru.sylalio.lanmenix.core.db.order.initializer

import app.analytics.NoOpAnalytics
import android.content.Context
import android.content.SharedPreferences
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import preferences.PreferencesProvider
import ru.sylalio.lanmenix.core.db.order.OrderDatabase

class MigrationCallback(
    private val context: Context
) : RoomDatabase.Callback() {
    /**
     * Room calls this only after it has wiped the tables, so the stored orders are already gone.
     */
    override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
        super.onDestructiveMigration(db)
        val simpleName = OrderDatabase::class.java.simpleName
        val preferences: SharedPreferences = PreferencesProvider.getPreferences(context)
        val message = "$simpleName migration failed. DB dropped."
        val payload = mapOf<String, Any?>(
            "schemaVersion" to db.version
        )
        NoOpAnalytics.trackEvent("Room", message, HashMap(payload))
        NoOpAnalytics.logError(simpleName, message, null)
        // apply() writes asynchronously, and each later drop overwrites this key with the same
        // message.
        preferences.edit().putString("pref_room_migration_fail", message).apply()
    }
}
