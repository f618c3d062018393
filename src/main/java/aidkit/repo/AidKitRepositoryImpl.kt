package aidkit.repo

class AidKitRepositoryImpl(private val aidKitDao: AidKitDao) : AidKitDbClient {
    override suspend fun insertCatalogue(catalogueItems: List<CatalogueItemDbModel>) {
        aidKitDao.insertCatalogue(catalogueItems)
    }

    override suspend fun findCatalogueItem(productId: Int): CatalogueItemDbModel? {
        return aidKitDao.findCatalogueItem(productId)
    }

    override suspend fun fetchAll(): List<CatalogueItemDbModel> {
        return aidKitDao.fetchAll()
    }

    override suspend fun clearCatalogue() {
        aidKitDao.clearCatalogue()
    }

    override suspend fun fetchPage(page: Int): Pair<List<CatalogueItemDbModel>, Int> {
        // Always asks the DAO with offset zero.
        val items = aidKitDao.fetchPage(page, 0)
        // Keeps at most page items, while the count is the size of the whole fetched list.
        return (items.take(page) to items.size)
    }
}
