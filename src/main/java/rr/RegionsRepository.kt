package rr

import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.data.model.region.Region
import ru.sylalio.lanmenix.core.model.nativeclasses.region.RegionShort

/** Regions: fetchRegionById asks the server, getRegionById reads the known list; the city list's list, search by name,
 * choice and the region at a point. */
interface RegionsRepository {
    suspend fun fetchRegionById(regionId: Int): ResultData<Region>

    suspend fun getRegionById(regionId: Int): ResultData<Region>

    suspend fun loadRegions(): ResultData<List<RegionShort>>
    suspend fun search(query: String): ResultData<List<RegionShort>>
    suspend fun selectRegion(regionId: Int): ResultData<Region>
    suspend fun findRegion(latitude: Double, longitude: Double): ResultData<RegionShort>
}
