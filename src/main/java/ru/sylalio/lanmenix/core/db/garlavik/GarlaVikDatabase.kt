/*
 * Declares the Room database with the bonus-state entity as its only table, at schema version 1,
 * and exposes one DAO accessor.
 */
package ru.sylalio.lanmenix.core.db.garlavik

import androidx.room.Database
import bonus.OfferDao
import app.sync.y_2
import ru.sylalio.lanmenix.core.db.garlavik.models.GarlaVikBonusStateDbModel

private const val DB_VERSION = 1

@Database(
    entities = [GarlaVikBonusStateDbModel::class],
    version = DB_VERSION,
)
abstract class GarlaVikDatabase : y_2() {
    abstract fun getBonusStateDao(): OfferDao
}
