/*
 * Wires the cart storage into Koin as a lazy startup module, so nothing is built until something
 * first asks for it. A request for CartDbClient resolves CartDao, and that resolution builds the
 * Room database. When Room has to recreate the database instead of migrating it, the nested
 * callback reports the drop and keeps a note of it in preferences.
 */
package ru.sylalio.lanmenix.core.db.cart.initializer

import app.analytics.NoOpAnalytics
import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.cart.db.CartDao
import app.cart.db.CartDbClient
import app.cart.db.CartRepositoryImpl
import org.koin.core.module.LazyModule
import org.koin.dsl.lazyModule
import preferences.PreferencesProvider
import ru.sylalio.lanmenix.core.db.cart.CartDatabase
import ru.sylalio.lanmenix.di.StartupModule

class CartDbClientStartupModule : StartupModule {
    override val module: LazyModule = lazyModule {
        // The repository gets its DAO from the singleton below, so the first request for
        // CartDbClient is what opens the database file.
        single<CartDbClient> { CartRepositoryImpl(get<CartDao>()) }
        // Only the DAO is registered, so the Room database object can be reached only through the
        // DAO it produced.
        single {
            val context = get<Context>()
            // Main-thread queries are allowed, so DAO calls made on the UI thread do not trip
            // Room's thread check.
            Room.databaseBuilder(context, CartDatabase::class.java, "cart_database")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration(false)
                .addCallback(CartDbMigrationFailCallback(context))
                .build()
                .cartDao()
        }
    }

    // Reports that the cart database was dropped and remembers it in preferences.
    private class CartDbMigrationFailCallback(private val context: Context) :
        RoomDatabase.Callback() {
        /**
         * Room calls this after it has discarded the old data because no migration path existed,
         * and db.version is sent as the event's schemaVersion.
         */
        override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
            super.onDestructiveMigration(db)
            val className = CartDatabase::class.java.simpleName
            val prefs = PreferencesProvider.getPreferences(context)
            NoOpAnalytics.trackEvent("Room", "$className migration failed. DB dropped.",
                hashMapOf("schemaVersion" to db.version))
            NoOpAnalytics.logError(className, "$className migration failed. DB dropped.", null)
            // The message goes under a fixed key, so each later drop overwrites the one before,
            // and apply() writes it in the background.
            prefs.edit()
                .putString("pref_room_migration_fail", "$className migration failed. DB dropped.")
                .apply()
        }
    }
}
