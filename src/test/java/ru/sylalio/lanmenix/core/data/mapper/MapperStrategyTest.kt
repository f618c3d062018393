/*
 * Checks MapperStrategy fed by RegionDtoMapper alone: map picks the mapper by a target-then-source
 * type pair, and mapDb converts a repository model into a database row under that same pair.
 */
package ru.sylalio.lanmenix.core.data.mapper

import app.region.Region
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.error.NoDefinitionFoundException
import regionmapping.RegionDtoMapper
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.core.network.delivery.dto.regions.RegionApi
import ru.sylalio.lanmenix.core.network.delivery.dto.regions.RegionFeaturesApi

/** The mapper lookup every repository uses: a pair of model classes picks one registered mapper. */
class MapperStrategyTest {
    /**
     * This one module supplies every mapper used below, in both the network and the database
     * direction.
     */
    private val strategy = MapperStrategy(RegionDtoMapper())

    @Test
    fun networkRegionMapsItsFeaturesOnlyWhenSent() {
        val api = RegionApi(id = 7, name = "R", features = RegionFeaturesApi(isPickup = true, referral = true))
        val region = strategy.map<Region, RegionApi>(api)
        assertEquals(7, region.id)
        assertTrue(region.features!!.isPickup)
        // When a RegionApi is sent without features, the result has null features, not a default
        // object.
        assertNull(strategy.map<Region, RegionApi>(RegionApi(id = 8)).features)
    }

    @Test
    fun dbMapperServesBothDirectionsUnderOneKey() {
        val region = strategy.map<Region, RegionApi>(RegionApi(id = 3, name = "N", code = "c"))
        // The key is still Region then RegionDbModel, even though data flows from Region into the
        // row.
        val row = strategy.mapDb<Region, RegionDbModel>(region)
        // The row keeps no timestamp: the mapped-back region gets its own, so compare the rest.
        assertEquals(region, strategy.map<Region, RegionDbModel>(row).copy(timestamp = region.timestamp))
    }

    @Test(expected = NoDefinitionFoundException::class)
    fun keyOrderMatters() {
        // Requesting the pair with the source type first finds no registered definition, and Koin
        // throws.
        strategy.getModelMapper<RegionApi, Region, ModelMapper<RegionApi, Region>>()
    }
}
