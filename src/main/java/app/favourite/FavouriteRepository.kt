package app.favourite

import flow.Flow2
import ru.sylalio.lanmenix.core.db.favourite.models.FavouriteDbModel

/**
 * Every call goes straight to dao. getList, getById, observeAll and observeStatus are not suspend,
 * so they run on the caller's thread.
 */
internal class FavouriteRepository(
    private val dao: OfferDao,
) : CartStartupController {

    override suspend fun insert(model: FavouriteDbModel) {
        dao.insert(model)
    }

    override suspend fun insertAll(list: List<FavouriteDbModel>) {
        dao.insertAll(list)
    }

    override suspend fun getAll() = dao.getAll()

    override suspend fun clear() {
        dao.clear()
    }

    override suspend fun removeAll() = dao.removeAll(true)

    override fun observeAll(): Flow2 = dao.observeAll()

    override fun getList(): List<FavouriteDbModel> = dao.getList()

    override fun getById(id: Int): FavouriteDbModel = dao.getById(id)

    override fun observeStatus(): Flow2 = dao.observeStatus()

    override suspend fun replaceAll(list: List<FavouriteDbModel>) {
        dao.replaceAll(list)
    }
}
