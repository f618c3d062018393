/*
 * Declares a Room database that exposes favourites only through getFavouriteDao, implemented by
 * FavouritesDatabase_Impl.
 */
package ru.sylalio.lanmenix.core.db.favourite

import androidx.room.RoomDatabase
import ru.sylalio.lanmenix.core.db.favourite.FavouriteDao

internal abstract class FavouritesDatabase : RoomDatabase() {
	abstract fun getFavouriteDao(): FavouriteDao
}
