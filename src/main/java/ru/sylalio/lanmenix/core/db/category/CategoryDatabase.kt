/*
 * Declares a Room database that exposes one DAO for categories.
 */
package ru.sylalio.lanmenix.core.db.category

import androidx.room.RoomDatabase
import dao.CategoryDao

abstract class CategoryDatabase : RoomDatabase() {
    abstract fun getCategoryDao(): CategoryDao
}
