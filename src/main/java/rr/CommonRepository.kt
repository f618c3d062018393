package rr

import ru.sylalio.lanmenix.core.data.model.region.Region

/** The app's common session state as the region sheet and the city list read it (the region, the ids the remote config
 * is fetched for, the saved UTM). */
interface CommonRepository {
    fun currentRegion(): Region?

    fun cityId(): Int

    fun sessionToken(): String?

    suspend fun resetCart()

    fun getRegion(): Region?
    fun getUserId(): String?
    fun getDeviceId(): String?
    fun getSavedUtm(): String
    fun applyUtm(utm: String)
    /** The message the region list comes with (blank when none). */
    fun getRegionsMessage(): String
    fun clearRegionData()
    fun clear()
}
