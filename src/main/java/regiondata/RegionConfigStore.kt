/*
 * Implements ConfigStore by forwarding each call to RegionDao, wrapping only the replacement in a
 * transaction.
 */
package regiondata

import androidx.room.RoomDatabase
import androidx.room.withTransaction
import regiondb.RegionDao
import ru.sylalio.lanmenix.core.db.region.model.AddressDbModel
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel

/** Keeps the regions through the region database's DAO; a replacement runs in one of the database's transactions. */
class RegionConfigStore(private val regionDao: RegionDao, private val database: RoomDatabase) : ConfigStore {

    override suspend fun getAllRegions(): List<RegionDbModel> = regionDao.getAllRegions()

    override fun getRegion(id: Int): RegionDbModel? = regionDao.getRegionById(id)

    override suspend fun saveRegions(regions: List<RegionDbModel>) = regionDao.insertRegions(regions)

    /**
     * The delete and the insert run in one Room transaction, so a failed insert rolls back the
     * delete and no reader sees the empty table in between.
     */
    override suspend fun replaceRegions(regions: List<RegionDbModel>) = database.withTransaction {
        regionDao.deleteAllRegions()
        regionDao.insertRegions(regions)
    }

    /**
     * clear, getRegion and getAddressById are not suspend, so they block the calling thread.
     */
    override fun clear() = regionDao.deleteAllRegions()

    override suspend fun getAllAddresses(): List<AddressDbModel> = regionDao.getAllAddresses()

    override fun getAddressById(id: Int): AddressDbModel? = regionDao.getAddressById(id)
}
