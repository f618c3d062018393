/*
 * Provides the favourites storage to Koin through a lazily loaded module: one FavouriteDao backed
 * by a Room database file named "favourites", and one FavouritesDbClient built as a
 * FavouriteRepository over that DAO. The database falls back to destructive migration, so a schema
 * change with no migration path drops the stored favourites. When that happens, the callback
 * records it both in analytics and in the preferences. Queries on the main thread are allowed.
 */
package ru.sylalio.lanmenix.core.db.favourite.module

import app.analytics.NoOpAnalytics
import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import favourites.FavouriteDao
import app.favourite.FavouriteRepository
import favouritesdb.FavouritesDbClient
import org.koin.core.module.LazyModule
import org.koin.dsl.lazyModule
import preferences.PreferencesProvider
import ru.sylalio.lanmenix.core.db.favourite.FavouritesDatabase
import ru.sylalio.lanmenix.di.StartupModule

class FavouritesDbStartupModule: StartupModule {
    override val module: LazyModule = lazyModule {
        single<FavouriteDao> {
            val context = get<Context>()
            // Only the DAO is registered, so the RoomDatabase built here stays reachable solely
            // through it; Context must be provided by another module before this single is first
            // resolved.
            Room.databaseBuilder(context, FavouritesDatabase::class.java, "favourites")
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .addCallback(MigrationFailureCallback(context))
                .build()
                .getFavouriteDao()
        }
        // get() resolves the FavouriteDao single above, so the repository and any direct DAO users
        // share one database.
        single<FavouritesDbClient> { FavouriteRepository(get()) }
    }

    // Reports a destructive migration and remembers it in the preferences
    private class MigrationFailureCallback(private val context: Context) : RoomDatabase.Callback() {
        /**
         * Room invokes this after it has dropped and recreated the tables; the warning is kept
         * under "pref_room_migration_fail", and apply() writes it to preferences asynchronously.
         */
        override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
            super.onDestructiveMigration(db)
            val tag = FavouritesDatabase::class.java.simpleName
            val preferences = PreferencesProvider.getPreferences(context)
            val reason = "$tag migration failed. DB dropped."
            NoOpAnalytics.trackEvent("Room", reason, hashMapOf("schemaVersion" to db.version))
            NoOpAnalytics.logWarning(tag, reason, null)
            preferences.edit().putString("pref_room_migration_fail", reason).apply()
        }
    }
}
