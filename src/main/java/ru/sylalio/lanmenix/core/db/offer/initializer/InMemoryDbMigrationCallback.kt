/*
 * Same reporting as the on-disk callback, but for the in-memory offer database: an analytics
 * event, an error log and a stored preference message when Room drops its tables.
 */
package ru.sylalio.lanmenix.core.db.offer.initializer

import android.content.Context
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.analytics.NoOpAnalytics
import preferences.PreferencesProvider
import ru.sylalio.lanmenix.core.db.offer.OfferDatabase

internal class InMemoryDbMigrationCallback(
    private val context: Context
) : RoomDatabase.Callback() {

    override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
        super.onDestructiveMigration(db)
        val name = OfferDatabase::class.java.simpleName

        PreferencesProvider.getPreferences(context).run {
            NoOpAnalytics.run {
                trackEvent(
                    tag = "Room",
                    event = "$name migration failed. DB dropped.",
                    eventProperties = hashMapOf("schemaVersion" to db.version)
                )
                // The log and preference text say "in memory", while the analytics event above
                // keeps the on-disk wording.
                logError(
                    tag = name,
                    message = "$name migration failed. DB in memory dropped.",
                    throwable = null,
                )
            }

            // Shares its key with the on-disk callback, so whichever drop happens last wins.
            edit().putString(
                "pref_room_migration_fail",
                "$name migration failed. DB in memory dropped.",
            ).apply()
        }
    }
}
