/*
 * Abstract Room database that exposes offerDao and stepDao as abstract properties for an
 * implementation to supply.
 */
package ru.sylalio.lanmenix.core.db.offer

import androidx.room.RoomDatabase

import app.offers.OfferDao
import app.offers.OfferInMemoryDao

abstract class OfferDatabase : RoomDatabase() {
    abstract val offerDao: OfferDao
    abstract val stepDao: OfferInMemoryDao
}
