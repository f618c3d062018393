package app.favourite

import favourites.FavouriteDao
import favouritesdb.FavouritesDbClient
import kotlinx.coroutines.flow.Flow
import ru.sylalio.lanmenix.core.db.favourite.models.FavouriteDbModel

/**
 * Every call goes straight to dao. getFavouriteIds is not suspend, so it runs on the caller's
 * thread. Rows with status false are unmarked favourites waiting for the server's delete.
 */
internal class FavouriteRepository(
    private val dao: FavouriteDao,
) : FavouritesDbClient {

    override suspend fun upsert(model: FavouriteDbModel) {
        dao.insert(model)
    }

    override suspend fun upsertAll(list: List<FavouriteDbModel>) {
        dao.insertAll(list)
    }

    override suspend fun deleteByIds(ids: List<Int>) = dao.deleteByIds(ids)

    override suspend fun getAllModels() = dao.getAll()

    override suspend fun clear() {
        dao.deleteAll()
    }

    override suspend fun getFavouriteModels() = dao.getByStatus(true)

    override fun observeAll(): Flow<List<FavouriteDbModel>> = dao.observeByStatus(true)

    override fun getFavouriteIds(): List<Int> = dao.getIdsByStatus(true)

    override suspend fun getById(id: Int): FavouriteDbModel? = dao.getByIdAndStatus(id, true)

    override fun observeModels(): Flow<List<FavouriteDbModel>> = dao.observeByStatus(true)
}
