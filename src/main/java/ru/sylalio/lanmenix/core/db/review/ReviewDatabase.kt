/*
 * Abstract Room database whose single accessor returns a ReviewDao.
 */
package ru.sylalio.lanmenix.core.db.review

import androidx.room.RoomDatabase
import app.review.db.ReviewDao

abstract class ReviewDatabase : RoomDatabase() {
    abstract fun getReviewDao(): ReviewDao
}
