/*
 * Runs when Room recreates the aid kit database after a failed migration. It sends an analytics
 * event with the schema version, logs an error and saves the same message in preferences.
 */
package ru.sylalio.lanmenix.core.db.aidkit.initializer

import android.content.Context
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.analytics.NoOpAnalytics
import preferences.PreferencesProvider
import ru.sylalio.lanmenix.core.db.aidkit.AidKitDatabase

internal class MigrationFailCallback(private val context: Context) : RoomDatabase.Callback() {

    override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
        super.onDestructiveMigration(db)
        val databaseName = AidKitDatabase::class.java.simpleName
        val preferences = PreferencesProvider.getPreferences(context)
        val errorDescription = "$databaseName migration failed. DB dropped."
        // The event carries db.version as this callback sees it. The description takes its name
        // from the class's simpleName.
        NoOpAnalytics.trackEvent("Room", errorDescription, hashMapOf("schemaVersion" to db.version))
        NoOpAnalytics.logError(databaseName, errorDescription, null)
        // putString overwrites this key, so it keeps only the description of the latest drop.
        preferences.edit().putString("pref_room_migration_fail", errorDescription).apply()
    }
}
