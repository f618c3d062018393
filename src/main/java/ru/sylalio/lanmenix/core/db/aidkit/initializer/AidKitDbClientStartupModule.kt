/*
 * Registers the aid kit storage in a Koin lazy module. AidKitDbClient is provided by
 * AidKitRepositoryImpl, which gets its DAO from a Room database built from the application
 * Context. Both are single definitions, so all callers in the container share one database and one
 * repository.
 */
package ru.sylalio.lanmenix.core.db.aidkit.initializer

import aidkit.repo.AidKitDao
import aidkit.repo.AidKitDbClient
import aidkit.repo.AidKitRepositoryImpl
import android.content.Context
import androidx.room.Room
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.core.db.aidkit.AidKitDatabase
import ru.sylalio.lanmenix.di.StartupModule

internal class AidKitDbClientStartupModule : StartupModule {
    override val module = lazyModule {
        single<AidKitDbClient> {
            AidKitRepositoryImpl(aidKitDao = get())
        }

        // The database is built the first time AidKitDao is requested. Destructive fallback lets
        // Room recreate the tables when it has no migration path, and MigrationFailCallback
        // reports that drop.
        single<AidKitDao> {
            get<Context>().let { context ->
                Room.databaseBuilder(context, AidKitDatabase::class.java, DATABASE_NAME)
                    .fallbackToDestructiveMigration(false)
                    .addCallback(MigrationFailCallback(context))
                    .build()
                    .aidKitDao()
            }
        }
    }

    private companion object {
        private const val DATABASE_NAME = "aid_kit_database"
    }
}
