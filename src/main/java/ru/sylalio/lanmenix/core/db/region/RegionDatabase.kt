/*
 * Declares the Room database type whose only DAO accessor returns a RegionDao.
 */
package ru.sylalio.lanmenix.core.db.region

import androidx.room.RoomDatabase
import regiondb.RegionDao

abstract class RegionDatabase : RoomDatabase(){
    abstract fun getRegionDao(): RegionDao
}
