package ru.sylalio.lanmenix.core.db.analogueanalytics.initializer

import android.content.Context
import du.lazyModule
import app.sync.Room
import ru.sylalio.lanmenix.core.db.analogueanalytics.AnalogueAnalyticsDatabase
import ru.sylalio.lanmenix.di.StartupModule
import ut.LazyModule
import analytics5.AnalogueAnalyticsDao
import analytics5.AnalyticsRepository
import analytics5.AnalyticsRepositoryImpl

/**
 * Startup module for the analogue analytics database: it binds the repository and exposes the DAO
 * as singletons.
 */
class AnalogueAnalyticsDbClientStartupModule : StartupModule {
    override val module: LazyModule = lazyModule {
        // The repository takes the DAO from the binding below, so both share one database
        // instance.
        single<AnalyticsRepository> {
            AnalyticsRepositoryImpl(
                get<AnalogueAnalyticsDao>()
            )
        }
        single {
            val context = get<Context>()
            // The database file name must stay the same, or existing data is no longer found.
            Room.databaseBuilder(
                context,
                AnalogueAnalyticsDatabase::class.java,
                "analogue_analytics_database"
            )
                .e()
                .addCallback(DestructiveMigrationCallback(context))
                .d()
                .analogueAnalyticsDao()
        }
    }
}
