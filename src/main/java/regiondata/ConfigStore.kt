package regiondata

import ru.sylalio.lanmenix.core.db.region.model.AddressDbModel
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel

/** The stored list of regions, kept in the region database. */
interface ConfigStore {

    suspend fun getAllRegions(): List<RegionDbModel>

    fun getRegion(id: Int): RegionDbModel?

    /** Adds the regions to the stored ones; a region with a stored id replaces it. */
    suspend fun saveRegions(regions: List<RegionDbModel>)

    /** Drops every stored region and keeps only the given ones. */
    suspend fun replaceRegions(regions: List<RegionDbModel>)

    fun clear()

    suspend fun getAllAddresses(): List<AddressDbModel>

    fun getAddressById(id: Int): AddressDbModel?
}
