package ru.sylalio.lanmenix.core.db.promocode.initializer

import app.analytics.NoOpAnalytics
import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import org.koin.core.module.LazyModule
import org.koin.dsl.lazyModule
import preferences.PreferencesProvider
import promo5.PromoRemoteSource
import promodb.PromoDao
import database.PromocodeDbClient
import database.PromocodeDbClientImpl
import promo5.PromocodeRepositoryImpl
import ru.sylalio.lanmenix.core.db.promocode.PromocodeDatabase
import ru.sylalio.lanmenix.di.StartupModule

/**
 * Registers the promo code database as a lazy startup module, so Room is only built when a
 * repository is first requested.
 */
class PromocodeDbClientStartupModule : StartupModule {
    override val module: LazyModule = lazyModule {
        single<PromoRemoteSource> { PromocodeRepositoryImpl(get()) }
        single<PromocodeDbClient> { PromocodeDbClientImpl(get()) }
        single<PromoDao> {
            val context = get<Context>()
            // The DAO is a singleton, so one database instance is shared for the app's
            // lifetime.
            Room.databaseBuilder(context, PromocodeDatabase::class.java, "promocode_database")
                .fallbackToDestructiveMigration(false)
                .addCallback(MigrationFailureCallback(context))
                .build().getPromocodeDao()
        }
    }

    // Reports the dropped promo code database and remembers the failure in preferences.
    class MigrationFailureCallback(private val context: Context) : RoomDatabase.Callback() {
        /**
         * Runs after Room drops the database; old promo code data is gone and the schema version
         * in the report is the new one.
         */
        override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
            super.onDestructiveMigration(db)

            val dbName = PromocodeDatabase::class.java.simpleName
            val errorMessage = "$dbName migration failed. DB dropped."
            val prefs = PreferencesProvider.getPreferences(context)
            val analyticsWrapper = NoOpAnalytics
            val extra = hashMapOf<String, Any?>(
                "schemaVersion" to db.version,
            )
            // The failure is sent both as an event and as a warning, so both reports carry the same
            // message.
            analyticsWrapper.trackEvent("Room", errorMessage, extra)
            analyticsWrapper.logWarning(dbName!!, errorMessage, null)
            // The preference stays until something overwrites it, so later launches can still see
            // the failure.
            prefs.edit()
                .putString("pref_room_migration_fail", errorMessage)
                .apply()
        }
    }
}
