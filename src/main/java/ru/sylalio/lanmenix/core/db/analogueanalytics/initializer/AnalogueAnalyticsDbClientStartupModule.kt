/*
 * Registers two Koin singletons for analogue analytics: a repository and the store it wraps. The
 * store is the DAO taken from a Room database that is built on first request, and the database
 * object itself is reachable only through that DAO. Koin resolves both lazily, so the order of
 * declaration does not matter.
 */
package ru.sylalio.lanmenix.core.db.analogueanalytics.initializer

import android.content.Context
import androidx.room.Room
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.core.db.analogueanalytics.AnalogueAnalyticsDatabase
import ru.sylalio.lanmenix.di.StartupModule
import org.koin.core.module.LazyModule
import analytics5.AnalogueAnalyticsStore
import analytics5.AnalyticsRepository
import analytics5.AnalyticsRepositoryImpl

class AnalogueAnalyticsDbClientStartupModule : StartupModule {
    override val module: LazyModule = lazyModule {
        single<AnalyticsRepository> {
            AnalyticsRepositoryImpl(
                get<AnalogueAnalyticsStore>()
            )
        }
        single<AnalogueAnalyticsStore> {
            val context = get<Context>()
            Room.databaseBuilder(
                context,
                AnalogueAnalyticsDatabase::class.java,
                "analogue_analytics_database"
            )
                .fallbackToDestructiveMigration()
                .addCallback(DestructiveMigrationCallback(context))
                .build()
                .analogueAnalyticsDao()
        }
    }
}
