/*
 * Room database type whose only accessor is its MetaDao.
 */
package ru.sylalio.lanmenix.core.db.meta

import androidx.room.RoomDatabase
import app.meta.MetaDao

internal abstract class MetaDatabase : RoomDatabase() {

    abstract val metaDao: MetaDao
}
