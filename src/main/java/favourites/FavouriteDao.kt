/*
 * Declares operations on favourite rows. Inserts and deletes suspend; status queries come either
 * as Flows to observe or as one-shot lists.
 */
package favourites

import kotlinx.coroutines.flow.Flow
import ru.sylalio.lanmenix.core.db.favourite.models.FavouriteDbModel

/** Room DAO; FavouriteDao implements it. */
interface FavouriteDao {
    suspend fun insert(model: FavouriteDbModel)

    suspend fun insertAll(list: List<FavouriteDbModel>)

    suspend fun deleteAll()

    suspend fun deleteByIds(ids: List<Int>)

    suspend fun getAll(): List<FavouriteDbModel>

    fun observeByStatus(status: Boolean): Flow<List<FavouriteDbModel>>

    suspend fun getByStatus(status: Boolean): List<FavouriteDbModel>

    fun observeIdsByStatus(status: Boolean): Flow<List<Int>>

    /**
     * Unlike getByStatus, this and getByIdAndStatus are not suspend functions and run on the
     * caller's thread.
     */
    fun getIdsByStatus(status: Boolean): List<Int>

    fun getByIdAndStatus(id: Int, status: Boolean): FavouriteDbModel?
}
