/*
 * Works on FavouriteDbModel rows by id. Upserts write one row or many, deleteByIds and clear
 * remove rows, and reads come as suspend lists, a plain id list, or Flows.
 */
package favouritesdb

import kotlinx.coroutines.flow.Flow
import ru.sylalio.lanmenix.core.db.favourite.models.FavouriteDbModel

/** The local favourites store (app.favourite.FavouriteRepository over the Room DAO). */
interface FavouritesDbClient {
    suspend fun upsert(model: FavouriteDbModel)

    suspend fun upsertAll(list: List<FavouriteDbModel>)

    suspend fun deleteByIds(ids: List<Int>)

    suspend fun clear()

    suspend fun getById(id: Int): FavouriteDbModel?

    suspend fun getAllModels(): List<FavouriteDbModel>

    suspend fun getFavouriteModels(): List<FavouriteDbModel>

    /**
     * Not a suspend function, so it runs on the caller's thread.
     */
    fun getFavouriteIds(): List<Int>

    fun observeAll(): Flow<List<FavouriteDbModel>>

    fun observeModels(): Flow<List<FavouriteDbModel>>
}
