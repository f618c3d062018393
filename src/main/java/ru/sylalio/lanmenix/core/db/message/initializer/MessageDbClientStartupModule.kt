/*
 * Wires the message database into Koin through a lazy module with two singletons: the DAO taken
 * from a Room database named "message_database", and a MessageRepository built on that DAO and
 * exposed only as MessageDbClient. Koin resolves the DAO when the repository is first requested,
 * so nothing is opened until then. Room drops and recreates the tables when it finds no migration
 * path, and MigrationFallback reports each such drop to NoOpAnalytics and records a note in
 * preferences. The priority, isInstant, onAdded and onLoaded overrides only return or call the
 * StartupModule defaults.
 */
package ru.sylalio.lanmenix.core.db.message.initializer

import app.analytics.NoOpAnalytics
import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.messages.MessageDbClient
import app.messages.MessageRepository
import org.koin.dsl.lazyModule
import preferences.PreferencesProvider
import ru.sylalio.lanmenix.core.db.message.MessageDatabase
import ru.sylalio.lanmenix.di.StartupModule

class MessageDbClientStartupModule : StartupModule {

    override val module = lazyModule {
        // Callers can resolve this singleton only as MessageDbClient; its messageDao argument is
        // the singleton defined below.
        single {
            MessageRepository(
                messageDao = get(),
            ) as MessageDbClient
        }

        single {
            val context: Context = get()

            // Only the DAO is registered, not the database. Koin's get() throws if no Context is
            // registered. With no migration path, fallbackToDestructiveMigration recreates the
            // tables and the callback's onDestructiveMigration runs.
            Room.databaseBuilder(
                context,
                MessageDatabase::class.java,
                "message_database",
            )
                .fallbackToDestructiveMigration()
                .addCallback(MigrationFallback(context))
                .build()
                .messageDao
        }
    }

    /**
     * Both properties and both hooks below keep the StartupModule defaults unchanged.
     */
    override val priority: Int
        get() = super.priority

    override val isInstant: Boolean
        get() = super.isInstant

    override fun onAdded() {
        super.onAdded()
    }

    override fun onLoaded() {
        super.onLoaded()
    }
}

private class MigrationFallback(
    private val context: Context,
) : RoomDatabase.Callback() {

    // Migration failed and the database was dropped. Reports it and saves the message in prefs
    override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
        super.onDestructiveMigration(db)

        // This is the class's simple name, "MessageDatabase", not the file name
        // "message_database"; it feeds both the log tag and the message text.
        val databaseName = MessageDatabase::class.java.simpleName

        val preferences = PreferencesProvider.getPreferences(context)
        val message = "$databaseName migration failed. DB dropped."

        // db.version is read from the database passed to the callback and sent as the
        // schemaVersion property.
        NoOpAnalytics.trackEvent(
            tag = "Room",
            event = message,
            eventProperties = hashMapOf(
                "schemaVersion" to db.version,
            )
        )

        NoOpAnalytics.logError(
            tag = databaseName,
            message = message,
            throwable = null,
        )

        // apply() writes asynchronously. Each drop overwrites the same key, so only the latest
        // note is kept.
        preferences.edit().putString(
            /* key = */ "pref_room_migration_fail",
            /* value = */ message,
        ).apply()
    }
}
