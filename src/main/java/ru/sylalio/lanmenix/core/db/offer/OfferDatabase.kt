package ru.sylalio.lanmenix.core.db.offer

import androidx.room.RoomDatabase

import offerdao.OfferDao
import offerdao.OfferInMemoryDao

/**
 * Room fills in both DAO getters; each is shared by offer and step access.
 */
abstract class OfferDatabase : RoomDatabase() {
    abstract val offerDao: OfferDao
    abstract val stepDao: OfferInMemoryDao
}
