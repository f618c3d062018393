/*
 * Room database that exposes a single DAO, AidKitDao.
 */
package ru.sylalio.lanmenix.core.db.aidkit

import aidkit.repo.AidKitDao
import androidx.room.RoomDatabase

abstract class AidKitDatabase :RoomDatabase(){
    abstract fun aidKitDao(): AidKitDao
}
