package aidkit.repo

import ru.sylalio.lanmenix.core.db.aidkit.models.AidKitDbModel

/** The aid kits of the catalogue kept on the device; AidKitRepositoryImpl implements it over AidKitDao. */
interface AidKitDbClient {
    suspend fun insertCatalogue(catalogueItems: List<AidKitDbModel>)

    suspend fun findCatalogueItem(productId: Int): AidKitDbModel?

    suspend fun fetchAll(): List<AidKitDbModel>

    suspend fun clearCatalogue()

    /** At most [page] kits and the number of kits fetched. */
    suspend fun fetchPage(page: Int): Pair<List<AidKitDbModel>, Int>
}
