package ru.sylalio.lanmenix.delivery.map.chooseaddress

import regions.data.RegionRepository
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.ResultData
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.data.model.region.Region

// The address map model's calls on the region store, in the form the model makes them.

fun RegionRepository.currentRegion(): Region? = getCurrentRegion()

fun RegionRepository.saveRegion(regionId: Int) = setRegionId(regionId)

/** Drops the cached region data before another region is chosen. */
fun RegionRepository.clearRegionPending() = clearCache()

fun RegionRepository.cityId(): Int? = getRegionId()

fun RegionRepository.cityName(): String? = getCurrentRegion()?.name

/** Chooses the region on the server. */
suspend fun RegionRepository.loadRegion(regionId: Int): ResultData<Region> = selectRegion(regionId)

suspend fun RegionRepository.getRegion(regionId: Int): ResultData<Region> = fetchRegionDetails(regionId)

fun <T> Result<T>.toResultData(): ResultData<T> =
    fold({ Success(it) }, { Failure(it as? Exception ?: Exception(it)) })
