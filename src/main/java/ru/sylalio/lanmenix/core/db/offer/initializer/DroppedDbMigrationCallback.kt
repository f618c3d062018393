/*
 * Records that Room wiped the on-disk offer database because no migration path existed: it sends
 * an analytics event with the schema version, logs an error and saves a failure message in shared
 * preferences.
 */
package ru.sylalio.lanmenix.core.db.offer.initializer

import android.content.Context
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.analytics.NoOpAnalytics
import preferences.PreferencesProvider
import ru.sylalio.lanmenix.core.db.offer.OfferDatabase

internal class DroppedDbMigrationCallback(
    private val context: Context
) : RoomDatabase.Callback() {

    override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
        super.onDestructiveMigration(db)
        // Simple class name, used as the log tag and inside each message.
        val name = OfferDatabase::class.java.simpleName

        PreferencesProvider.getPreferences(context).run {
            NoOpAnalytics.run {
                trackEvent(
                    tag = "Room",
                    event = "$name migration failed. DB dropped.",
                    eventProperties = hashMapOf("schemaVersion" to db.version)
                )
                logError(
                    tag = name,
                    message = "$name migration failed. DB dropped.",
                    throwable = null,
                )
            }

            // Fixed key, so each new drop overwrites the previous message.
            edit().putString(
                "pref_room_migration_fail",
                "$name migration failed. DB dropped.",
            ).apply()
        }
    }
}
