package regions.data

import app.listeners.BaseListener
import app.region.DeliveryStatus
import app.region.LocationModel
import app.region.Region
import app.region.TimeZoneInfo
import ru.sylalio.lanmenix.core.data.model.common.ResultData

/**
 * The user's region: the list to choose from, the chosen one and its settings. Written in Kotlin so
 * that its suspend members are suspend functions for the Kotlin callers and RegionRepositoryImpl.
 */
interface RegionRepository : BaseListener {
    suspend fun fetchRegions(bool: Boolean): Result<List<Region>>

    suspend fun fetchLocationByCoordinates(latitude: Double, longitude: Double): ResultData<LocationModel>

    suspend fun searchLocations(query: String?): ResultData<List<LocationModel>>

    suspend fun fetchLocations(): ResultData<List<LocationModel>>

    suspend fun fetchTimeZone(latitude: Double, longitude: Double): ResultData<TimeZoneInfo>

    suspend fun confirmRegion(id: Int): Result<Region>

    suspend fun fetchRegionDetails(id: Int): ResultData<Region>

    suspend fun selectRegion(id: Int): ResultData<Region>

    suspend fun findNearestLocation(latitude: Double, longitude: Double): Result<LocationModel>

    /** Whether the point lies in a delivery zone and e-prescription items may be delivered there. */
    suspend fun checkDelivery(latitude: Double, longitude: Double): ResultData<DeliveryStatus>

    fun setRegionId(id: Int)

    fun clearCache()

    fun getDefaultRegionId(): Int

    fun isCurrentRegion(id: Int): Boolean

    fun setRegionCode(code: String)

    fun getRegionCode(): String

    fun getRegionId(): Int?

    fun isRegionChanged(): Boolean

    /** Whether the home screen still has to check the device's region against the chosen one. */
    fun isLocationCheckEnabled(): Boolean

    /** Marks the region as checked, so the home screen checks it no more. */
    fun saveCheckedRegion(id: Int)

    /** The chosen region with its bonus flag, or null while none is chosen. */
    fun getSavedRegionWithBonus(): Region?

    /** The region the app runs in: the chosen one, or null while no city is chosen. */
    fun getCurrentRegion(): Region? = getSavedRegionWithBonus()

    /** The region's settings; null means no city is chosen yet. */
    fun getSettings(): Region? = getCurrentRegion()

    /** Whether the referral programme is open in the current region. */
    fun isReferralEnabled(): Boolean = isReferralProgramAvailable(getCurrentRegion())

    /**
     * A null region, null features or a disabled remote flag all give false; region defaults to
     * the chosen one.
     */
    fun isReferralProgramAvailable(region: Region? = getSavedRegionWithBonus()): Boolean
}
