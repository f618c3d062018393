/*
 * Room calls this hook after it drops the review database during a migration; it builds one
 * message naming the database class, sends it to two analytics calls with the schema version, and
 * stores it in preferences.
 */
package ru.sylalio.lanmenix.core.db.review.initializer

import app.analytics.NoOpAnalytics
import android.content.Context
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import preferences.PreferencesProvider
import ru.sylalio.lanmenix.core.db.review.ReviewDatabase

// Reports and remembers that the review database was dropped after a failed migration.
class MigrationCallback(private val context: Context) : RoomDatabase.Callback() {
    override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
        super.onDestructiveMigration(db)
        val typeName = ReviewDatabase::class.java.simpleName
        val preferences = PreferencesProvider.getPreferences(context)
        val message = "$typeName migration failed. DB dropped."
        NoOpAnalytics.trackEvent("Room", message, hashMapOf("schemaVersion" to db.version))
        NoOpAnalytics.logError(typeName, message, null)
        // apply() writes in the background, and the fixed key keeps only the latest message,
        // replacing any earlier one.
        preferences.edit().putString("pref_room_migration_fail", message).apply()
    }
}
