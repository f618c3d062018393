/*
 * Reacts when Room wipes the analogue analytics database by sending an analytics event with the
 * schema version, logging an error and saving a marker message in preferences. It only runs when
 * it is registered on a builder that allows destructive fallback, as the startup module does.
 */
package ru.sylalio.lanmenix.core.db.analogueanalytics.initializer

import android.content.Context
import androidx.core.content.edit
import app.analytics.NoOpAnalytics
import androidx.room.RoomDatabase
import preferences.PreferencesProvider
import ru.sylalio.lanmenix.core.db.analogueanalytics.AnalogueAnalyticsDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Колбэк БД аналитики аналогов: при сбросе БД после неудачной миграции
 * логирует это событие и сохраняет сообщение о нём в настройках.
 */
class DestructiveMigrationCallback(private val context: Context) : RoomDatabase.Callback() {

    /**
     * Room calls this after dropping the tables when no migration path reaches the new version.
     * db.version is reported as schemaVersion, and the stored preference value overwrites any
     * earlier one.
     */
    override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
        super.onDestructiveMigration(db)

        val tag = AnalogueAnalyticsDatabase::class.java.simpleName
        val preferences = PreferencesProvider.getPreferences(context)

        NoOpAnalytics.trackEvent(
            "Room",
            "$tag migration failed. DB dropped.",
            hashMapOf("schemaVersion" to db.version)
        )

        NoOpAnalytics.logError(
            tag,
            "$tag migration failed. DB dropped.",
            null,
        )

        preferences.edit {
            putString("pref_room_migration_fail", "$tag migration failed. DB dropped.")
        }
    }
}
