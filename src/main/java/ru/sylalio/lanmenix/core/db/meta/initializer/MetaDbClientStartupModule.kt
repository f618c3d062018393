/*
 * Registers a lazily loaded Koin module that provides a singleton MetaRepository and a singleton
 * MetaDao. The DAO comes from a Room MetaDatabase stored under the name "meta_database". The
 * builder falls back to destructive migration, so if no migration path exists the database is
 * recreated empty. The attached callback then reports that event to analytics and records it in
 * preferences.
 */
package ru.sylalio.lanmenix.core.db.meta.initializer

import android.content.Context

import app.analytics.NoOpAnalytics
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.meta.MetaDao
import app.meta.MetaRepository
import app.meta.MetaRepositoryImpl
import org.koin.core.module.LazyModule
import org.koin.dsl.lazyModule
import preferences.PreferencesProvider
import ru.sylalio.lanmenix.core.db.meta.MetaDatabase
import ru.sylalio.lanmenix.di.StartupModule

class MetaDbClientStartupModule : StartupModule {
    override val module: LazyModule = lazyModule {
        single<MetaRepository> { MetaRepositoryImpl(get()) }
        // The database is built the first time MetaDao is resolved from Koin, not when the module
        // is loaded.
        single<MetaDao> {
            val context: Context = get()
            val builder = Room.databaseBuilder(
                context,
                MetaDatabase::class.java,
                "meta_database"
            )
                .fallbackToDestructiveMigration()
                .addCallback(DropOnMigrationFailureCallback(context))
            builder.build().metaDao
        }
    }

    // Reports and remembers that the database was dropped because a migration was missing.
    class DropOnMigrationFailureCallback(private val context: Context) : RoomDatabase.Callback() {
        /**
         * Room calls this after dropping the tables. The event carries db.version. dbName is the
         * class's simple name, not the "meta_database" file name. apply() writes the preference
         * asynchronously.
         */
        override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
            super.onDestructiveMigration(db)
            val dbName = MetaDatabase::class.java.simpleName
            val preferences = PreferencesProvider.getPreferences(context)
            NoOpAnalytics.trackEvent(
                "Room",
                "$dbName migration failed. DB dropped.",
                hashMapOf<String, Any?>("schemaVersion" to db.version)
            )
            NoOpAnalytics.logError(dbName, "$dbName migration failed. DB dropped.", null)
            preferences
                .edit()
                .putString("pref_room_migration_fail", dbName + " migration failed. DB dropped.")
                .apply()
        }
    }
}
