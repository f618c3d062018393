/*
 * Supplies regions, locations, time zones and delivery checks by combining a network client, a
 * local region store, preferences, cache timestamps and remote config flags. Region lists are
 * mapped from network models, written to the store and stamped in the cache manager, and reads
 * prefer the store while that stamp is valid. The current region id and code live in preferences,
 * and every location result marks isSelected by comparing against that saved id. Confirming a
 * region fetches it first and only then writes city, session region, id and code before preparing
 * a new session.
 */
package regions.data

import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.flow2.SessionView
import app.prefs.PreferencesClient
import app.prefs.getObject
import app.prefs.putObject
import app.region.DeliveryStatus
import app.region.LocationModel
import app.region.Region
import app.region.TimeZoneInfo
import cache.CacheKey
import cache.CacheManager
import app.neon.NeonReporter
import address.repository.NetworkClient
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.core.data.mapper.toResultData
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.db.region.model.RegionDbModel
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.CoordinatesApi
import ru.sylalio.lanmenix.core.network.delivery.dto.geocoding.TimeZoneApi
import ru.sylalio.lanmenix.core.network.delivery.dto.regions.RegionApi
import ru.sylalio.lanmenix.utils.network.ApiException
import regiondata.ConfigStore
import ru.sylalio.lanmenix.core.model.constants.Constants.DEFAULT_REGION_ID

internal class RegionRepositoryImpl(
    private val networkClient: NetworkClient,
    private val prefsClient: PreferencesClient,
    private val repoCommon: SessionView,
    private val mapperStrategy: MapperStrategy,
    private val regionsDbClient: ConfigStore,
    private val cacheTimeManager: CacheManager,
    private val neon: NeonReporter,
    private val remoteConfig: RemoteConfig
) : RegionRepository {
    /**
     * When bool is true or the cache stamp has expired, the network is used directly; otherwise
     * stored regions are returned, and an empty store still falls back to the network.
     */
    override suspend fun fetchRegions(bool: Boolean): Result<List<Region>> {
        return if (bool || !cacheTimeManager.isValid(CacheKey.REGIONS)) {
            fetchAndSaveRegions()
        } else {
            val list = regionsDbClient.getAllRegions().map { mapperStrategy.map<Region, RegionDbModel>(it) }
            if (list.isNotEmpty()) return Result.success(list)
            fetchAndSaveRegions()
        }
    }

    private suspend fun fetchAndSaveRegions(): Result<List<Region>> {
        val result = networkClient.getRegions().map { list ->
            list.map { mapperStrategy.map<Region, RegionApi>(it) }
        }

        // Only a successful fetch replaces the stored regions and renews the cache stamp, so a
        // failed request leaves both the old rows and the old stamp in place.
        result.onSuccess { list ->
            regionsDbClient.replaceRegions(list.map {
                val bd: RegionDbModel = mapperStrategy.mapDb(it)
                bd
            })
            cacheTimeManager.markUpdated(CacheKey.REGIONS)
        }


        return result
    }

    override suspend fun fetchLocationByCoordinates(
        latitude: Double,
        longitude: Double
    ) = networkClient.getLocationByCoordinates(latitude, longitude).mapCatching {
        // With no saved region id, isSelected is false; for example a saved id of 5 and a result
        // id of 5 gives true.
        LocationModel(
            id = it.id,
            name = it.name,
            isSelected = getRegionId()?.let { id -> id == it.id } ?: false
        )
    }.toResultData()

    override suspend fun searchLocations(query: String?) =
        networkClient.searchLocations(query.orEmpty()).mapCatching { list ->
            val currentId = getRegionId()
            // The saved id is read once before mapping, so every entry in the list is compared
            // against the same value.
            list.data.map { location ->
                LocationModel(
                    id = location.id, name = location.name,
                    isSelected = currentId?.let { id -> id == location.id } ?: false
                )
            }
        }.toResultData()

    override suspend fun fetchLocations() =
        networkClient.getLocationsList().mapCatching { list ->
            val currentId = getRegionId()
            list.data.map {
                LocationModel(
                    id = it.id, name = it.name,
                    isSelected = currentId?.let { id -> id == it.id } ?: false
                )
            }
        }.toResultData()

    /**
     * A 404 from the time zone endpoint is treated as a success with both DST flags false, while
     * any other failure or success goes through the mapper.
     */
    override suspend fun fetchTimeZone(
        latitude: Double,
        longitude: Double
    ) = networkClient.fetchTimeZone(CoordinatesApi(latitude, longitude)).let { result ->
        val exception = result.exceptionOrNull()
        if (
            exception is ApiException
            && exception.response.code == 404
        ) {
            Success(
                TimeZoneInfo(
                    isDstActive = false,
                    isDstChanged = false
                )
            )
        } else {
            result.mapCatching { mapperStrategy.map<TimeZoneInfo, TimeZoneApi>(it) }.toResultData()
        }
    }

    /**
     * If the fetch fails, none of the preference, session or tracking writes below happen.
     */
    override suspend fun confirmRegion(id: Int): Result<Region> {
        if (getRegionId() != null) {
            prefsClient.setRegionId(getDefaultRegionId())
        }

        // The city, session region, id and code all come from the fetched region rather than the
        // argument, except that the session receives the id that was passed in.
        return fetchRegionById(id).onSuccess {
            prefsClient.setCity(it.name)

            repoCommon.setRegion(id, it.code)

            storeRegionId(
                it.id
            )
            saveRegionCode(
                it.code
            )

            // Wrapped in runCatching so an error while preparing the session cannot break the
            // already successful confirmation.
            runCatching { neon.prepareSession(null, force = true) }
        }
    }

    override fun setRegionId(id: Int) {
        prefsClient.setRegionId(id)
    }

    suspend fun fetchRegionById(id: Int): Result<Region> {
        val findInDb = regionsDbClient.getRegion(id)?.let { mapperStrategy.map<Region, RegionDbModel>(it) }

        // The cached region is not returned; the region is always reloaded from the network.
        if (findInDb != null) {
            Result.success(findInDb)
        }

        // A network failure is returned at once, before the database is touched. Only the first
        // entry of data is mapped and stored; an empty data list is returned as a failure.
        return networkClient.fetchRegion(id).getOrElse { return Result.failure(it) }.data.firstOrNull()?.let {
            val result = mapperStrategy.map<Region, RegionApi>(it)
            regionsDbClient.replaceRegions(
                listOf(mapperStrategy.mapDb(result))
            )
            Result.success(result)
        } ?: Result.failure(NoSuchElementException("No region $id in the response"))
    }

    override fun clearCache() {
        regionsDbClient.clear()
    }

    override fun getDefaultRegionId(): Int {
        return getSavedOrDefaultRegionId()
    }

    override fun isCurrentRegion(id: Int): Boolean {
        return getRegionId()?.let { it == id } ?: false
    }

    override fun setRegionCode(code: String) {
        saveRegionCode(code)
    }

    /**
     * Both the region's own referral feature and the remote flag must be on; a null region or null
     * features gives false.
     */
    override fun isReferralProgramAvailable(region: Region?): Boolean = region?.features?.referral == true && remoteConfig.isEnabled(RemoteConfigKey.RC_IS_REFERRAL_PROGRAM_ACTIVE)

    override fun getRegionCode(): String {
        return getSavedRegionCode()
    }

    /**
     * A region with null features is returned unchanged; otherwise isBranoNexAvailable is set only
     * when the region has referral and both remote flags are enabled.
     */
    override fun getSavedRegionWithBonus(): Region? = getSavedRegion()?.let {
        val features = it.features ?: return it
        val isBonusEnabled = if (
            remoteConfig.isEnabled(RemoteConfigKey.RC_IS_BONUS_PROGRAM_AVAILABLE) &&
            remoteConfig.isEnabled(RemoteConfigKey.RC_SHOW_GALVENOR_PL)
        ) true
        else false
        it.copy(features = features.copy(isBranoNexAvailable = features.referral && isBonusEnabled))
    }

    override suspend fun fetchRegionDetails(id: Int) = fetchRegionById(id).toResultData()

    /**
     * With no saved region id this reports a change, so a first run counts as changed.
     */
    override fun isRegionChanged(): Boolean {
        val last: Int = prefsClient.getLastRegionId()
        return getRegionId()?.let { it != last } ?: true
    }

    // The check runs once for each region chosen: until that region is saved as checked.
    override fun isLocationCheckEnabled(): Boolean =
        getSavedRegionId()?.let { it != prefsClient.getObject<Int>(KEY_CHECKED_REGION) } ?: false

    override fun saveCheckedRegion(id: Int) = prefsClient.putObject(id, KEY_CHECKED_REGION)

    /**
     * Shares the full confirmation path, so selecting a region has the same side effects as
     * confirming it.
     */
    override suspend fun selectRegion(id: Int) = confirmRegion(id).toResultData()

    override fun getRegionId(): Int? {
        return getSavedRegionId()
    }

    /**
     * A non-empty zone string means the point lies inside a delivery zone; the separate allowed
     * flag comes straight from the response.
     */
    override suspend fun checkDelivery(latitude: Double, longitude: Double) =
        networkClient.getZoneId(CoordinatesApi(latitude, longitude)).mapCatching {
            DeliveryStatus(inDeliveryZone = it.zone.isNotEmpty(), allowed = it.erDeliveryEnabled)
        }.toResultData()

    /**
     * Builds the same model as fetchLocationByCoordinates but returns the plain Result without
     * converting it through toResultData.
     */
    override suspend fun findNearestLocation(
        latitude: Double,
        longitude: Double
    ): Result<LocationModel> {
        return networkClient.getLocationByCoordinates(latitude, longitude).mapCatching {
            LocationModel(
                id = it.id,
                name = it.name,
                isSelected = getRegionId()?.let { id -> id == it.id } ?: false
            )
        }
    }

    /**
     * Reads only the local store, so it returns null when no id is saved or the saved region was
     * never stored.
     */
    private fun getSavedRegion(): Region? = getSavedRegionId()?.let {
        regionsDbClient.getRegion(it)?.let { model -> mapperStrategy.map<Region, RegionDbModel>(model) }
    }

    private fun getSavedRegionCode(): String = prefsClient.getRegion()

    private fun getSavedRegionId(): Int? = prefsClient.getOptionalCount()

    /**
     * Falls back to DEFAULT_REGION_ID only when no id is saved; a saved id is always returned as
     * is.
     */
    private fun getSavedOrDefaultRegionId(): Int {
        return prefsClient.getOptionalCount() ?: DEFAULT_REGION_ID
    }

    /**
     * A null id is written as UNDEFINED_REGION_ID (-1) instead of being left empty.
     */
    private fun storeRegionId(id: Int?) {
        prefsClient.setNullableCount(id ?: UNDEFINED_REGION_ID)
    }

    private fun saveRegionCode(code: String) {
        prefsClient.setRegion(code)
    }

    companion object {
        /**
         * Marker written to preferences when a region id is missing.
         */
        private const val UNDEFINED_REGION_ID = -1
        /**
         * Preference key holding the id of the region whose location check has already run.
         */
        private const val KEY_CHECKED_REGION = "checked_region_id"
    }
}
