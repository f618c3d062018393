/*
 * Passes each catalogue operation of AidKitDbClient straight to the injected aidKitDao, changing
 * only the result of fetchPage.
 */
package aidkit.repo

import ru.sylalio.lanmenix.core.db.aidkit.models.AidKitDbModel

class AidKitRepositoryImpl(private val aidKitDao: AidKitDao) : AidKitDbClient {
    override suspend fun insertCatalogue(catalogueItems: List<AidKitDbModel>) {
        aidKitDao.insert(catalogueItems)
    }

    override suspend fun findCatalogueItem(productId: Int): AidKitDbModel? {
        return aidKitDao.findById(productId)
    }

    override suspend fun fetchAll(): List<AidKitDbModel> {
        return aidKitDao.getAll()
    }

    override suspend fun clearCatalogue() {
        aidKitDao.deleteAll()
    }

    override suspend fun fetchPage(page: Int): Pair<List<AidKitDbModel>, Int> {
        // Always asks the DAO for the top-level kits (parent id zero).
        val items = aidKitDao.findByParentId(page, 0)
        // Keeps at most page items but reports the untrimmed count. For example, page 3 with five
        // rows found gives three items and 5.
        return (items.take(page) to items.size)
    }
}
