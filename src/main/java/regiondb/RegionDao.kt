/*
 * Declares the region database's queries for regions and addresses. deleteAllRegions and the two
 * by-id lookups block the caller; the rest suspend.
 */
package regiondb

import ru.sylalio.lanmenix.core.db.region.model.AddressDbModel
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel

/** Room DAO; RegionDaoImpl implements it. */
interface RegionDao {
    fun deleteAllRegions()

    suspend fun getAllAddresses(): List<AddressDbModel>

    suspend fun insertAddresses(list: List<AddressDbModel>)

    suspend fun deleteAddress(model: AddressDbModel)

    suspend fun getAllRegions(): List<RegionDbModel>

    suspend fun deleteAllAddresses()

    suspend fun insertRegions(list: List<RegionDbModel>)

    /**
     * Null when no row has that id.
     */
    fun getAddressById(id: Int): AddressDbModel?

    fun getRegionById(id: Int): RegionDbModel?

    suspend fun insertAddress(model: AddressDbModel)
}
