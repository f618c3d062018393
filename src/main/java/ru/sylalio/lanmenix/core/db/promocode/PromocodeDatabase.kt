/*
 * Abstract Room database whose only data access point is a PromoDao.
 */
package ru.sylalio.lanmenix.core.db.promocode

import androidx.room.RoomDatabase
import promodb.PromoDao

abstract class PromocodeDatabase : RoomDatabase() {
    abstract fun getPromocodeDao(): PromoDao
}
