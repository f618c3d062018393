package ru.sylalio.lanmenix.core.db.region.initializer

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.analytics.NoOpAnalytics
import org.koin.dsl.lazyModule
import preferences.PreferencesProvider
import regiondata.ConfigStore
import regiondata.RegionConfigStore
import regiondb.RegionDao
import ru.sylalio.lanmenix.core.db.region.RegionDatabase
import ru.sylalio.lanmenix.di.StartupModule

/**
 * Registers the region database and its config store in a Koin module that is loaded lazily, on
 * first use.
 */
class RegionDbClientStartupModule : StartupModule {

    override val module = lazyModule {

        // RegionConfigStore takes the RegionDao and database singletons below. Koin resolves them only when first
        // requested, so the order of these declarations does not matter.
        single<ConfigStore> {
            RegionConfigStore(regionDao = get(), database = get<RegionDatabase>())
        }

        // The DAO, and for the store's transactions the database it is built from.
        single<RegionDatabase> {
            val context = get<Context>()
            Room.databaseBuilder(context, RegionDatabase::class.java, "region_database")
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .addCallback(DatabaseCallback(context))
                .build()
        }
        single<RegionDao> { get<RegionDatabase>().getRegionDao() }
    }

    /**
     * Keeps the Context passed in at build time so the callback can reach the preferences.
     */
    class DatabaseCallback(private val context: Context) : RoomDatabase.Callback() {

        // Reports the dropped database and remembers it in the preferences
        override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
            super.onDestructiveMigration(db)

            val dbName = RegionDatabase::class.java.simpleName
            val preferences = PreferencesProvider.getPreferences(context)
            NoOpAnalytics.trackEvent(
                tag = "Room",
                event = "$dbName migration failed. DB dropped.",
                eventProperties = hashMapOf(
                    "schemaVersion" to db.version
                )
            )
            NoOpAnalytics.logError(
                tag = dbName,
                message = "$dbName migration failed. DB dropped.",
                throwable = null,
            )
            // apply() writes in the background, so the flag may be lost if the process dies right
            // away. The stored text is the same as the logged event.
            preferences.edit()
                .putString("pref_room_migration_fail", "$dbName migration failed. DB dropped.").apply()
        }
    }
}
