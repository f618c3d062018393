/*
 * Registers lazy Koin singletons for reviews: the use case is a repository built on the DAO, and
 * the DAO comes from a Room database file named review_database that falls back to destructive
 * migration with the reporting callback attached.
 */
package ru.sylalio.lanmenix.core.db.review.initializer

import android.content.Context
import androidx.room.Room.databaseBuilder
import org.koin.dsl.lazyModule
import app.review.db.ReviewDao
import app.review.db.BaseOfferListUseCase
import app.review.db.ReviewRepository
import ru.sylalio.lanmenix.core.db.review.ReviewDatabase
import ru.sylalio.lanmenix.di.StartupModule

internal class ReviewDbClientStartupModule : StartupModule {

    override val module = lazyModule {
        single<BaseOfferListUseCase> { ReviewRepository(reviewDao = get()) }
        // Only the DAO is registered, so the database is built once, when the DAO is first
        // resolved, and is reached only through it.
        single<ReviewDao> {
            val context = get<Context>()
            databaseBuilder(
                context, ReviewDatabase::class.java, "review_database"
            ).fallbackToDestructiveMigration().addCallback(MigrationCallback(context)).build().getReviewDao()
        }
    }
}
