/*
 * Declares a lazily loaded Koin module with three singletons: the offer client is built from two
 * DAOs that Koin resolves by type, one taken from a file-backed Room database named offer_database
 * and one from an in-memory database. Both databases drop and recreate their tables when a
 * migration is missing, and each reports that through its own callback.
 */
package ru.sylalio.lanmenix.core.db.offer.initializer

import android.content.Context
import androidx.room.Room
import app.offers.OfferDao
import app.offers.OfferDbClient
import app.offers.OfferInMemoryDao
import app.offers.OfferRepositoryImpl
import org.koin.dsl.lazyModule
import ru.sylalio.lanmenix.core.db.offer.OfferDatabase
import ru.sylalio.lanmenix.di.StartupModule

class OfferDbClientStartupModule : StartupModule {

    override val module = lazyModule {

        single<OfferDbClient> {
            OfferRepositoryImpl(
                dao = get(),
                inMemoryDao = get(),
            )
        }

        single<OfferDao> {
            get<Context>().run {
                Room.databaseBuilder(this, OfferDatabase::class.java, "offer_database")
                    .fallbackToDestructiveMigration()
                    .apply {
                        // this@run is the Context, because a bare this here would be the builder.
                        addCallback(DroppedDbMigrationCallback(this@run))
                    }
                    .build()
                    .offerDao
            }
        }

        single<OfferInMemoryDao> {
            get<Context>().run {
                Room.inMemoryDatabaseBuilder(this, OfferDatabase::class.java)
                    .fallbackToDestructiveMigration()
                    .apply {
                        addCallback(InMemoryDbMigrationCallback(this@run))
                    }
                    .build()
                    .stepDao
            }
        }
    }
}
