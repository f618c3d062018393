package ru.sylalio.lanmenix.core.db.favourite

import app.sync.BaseDatabase
import ru.sylalio.lanmenix.core.db.favourite.FavouriteDao

/**
 * Only the generated implementation below is instantiated; this class just declares the DAO
 * accessor.
 */
internal abstract class FavouritesDatabase : BaseDatabase() {
	abstract fun getFavouriteDao(): FavouriteDao
}
