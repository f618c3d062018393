package addressmap

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.delay
import mapzoom.ZoomLevel
import repository.GeocodingRepository
import repository.LocationManager
import repository.RegionsRepository
import ru.sylalio.lanmenix.core.data.model.SavedAddress
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.model.enums.metabase.AddressPage
import ru.sylalio.lanmenix.core.data.model.geocoding.GeocodeAddress
import ru.sylalio.lanmenix.map.model.MapPoint
import tracking.Analytics

/**
 * The address map's common part: the address being chosen, the camera moves and the searched point
 * the map view follows, the error message, and the region at a point.
 */
abstract class BaseAddressMapViewModel(
    @Suppress("UNUSED_PARAMETER") settings: Any?,
    @Suppress("UNUSED_PARAMETER") repoGeocoding: GeocodingRepository,
    private val repoRegions: RegionsRepository,
    @Suppress("UNUSED_PARAMETER") analytics: Analytics,
    private val locationManager: LocationManager,
) : ViewModel() {

    /** A camera move: where to, how long, how near. */
    data class CameraMove(val latitude: Double, val longitude: Double, val duration: Long, val zoom: ZoomLevel)

    var currentAddress: SavedAddress = SavedAddress()
        private set

    private val cameraMoves = MutableLiveData<CameraMove>()
    val cameraMoveData: LiveData<CameraMove> = cameraMoves

    private val searchPoint = MutableLiveData<MapPoint?>()
    val searchPointData: LiveData<MapPoint?> = searchPoint

    private val errorShown = MutableLiveData(false)
    val errorData: LiveData<Boolean> = errorShown

    abstract fun setLoading(show: Boolean)

    abstract fun getAddressPage(): AddressPage

    /** Called after the address changed from a geocoder answer. */
    open suspend fun onAddressChanged() {}

    open fun setNoBottomSheetsScreenState() {}

    fun updateAddress(address: SavedAddress) {
        currentAddress = address
    }

    fun hideMessages() {
        errorShown.value = false
    }

    fun showError() {
        errorShown.postValue(true)
    }

    fun moveMap(latitude: Double, longitude: Double, duration: Long = 0L, zoom: ZoomLevel) {
        cameraMoves.postValue(CameraMove(latitude, longitude, duration, zoom))
    }

    suspend fun moveMapWithDelay(latitude: Double, longitude: Double, zoom: ZoomLevel, delayMillis: Long) {
        delay(delayMillis)
        moveMap(latitude, longitude, 0L, zoom)
    }

    suspend fun getCurrentLocation(): Location? = locationManager.getCurrentLocation()

    /** The id of the region at the point, or [default] when the server knows none. */
    suspend fun getRegionIdAt(latitude: Double, longitude: Double, default: Int): Int =
        (repoRegions.fetchLocationByCoordinates(latitude, longitude) as? Success)?.value?.id ?: default

    fun onSearchResult(point: MapPoint) {
        searchPoint.value = point
    }

    fun resetSearch() {
        searchPoint.value = null
    }

    fun buildSearchQuery(address: SavedAddress): String = address.buildAddressWithoutCity()

    /** Takes the geocoder's answer as the address (its point and parts), then [onAddressChanged]. */
    suspend fun updateAddressFromGeocode(response: GeocodeAddress) {
        val coords = response.coords
        currentAddress = currentAddress.copy(
            latitude = coords?.lat ?: currentAddress.latitude,
            longitude = coords?.lon ?: currentAddress.longitude,
            regionId = coords?.let { getRegionIdAt(it.lat, it.lon, currentAddress.regionId) } ?: currentAddress.regionId,
            addressCountry = response.country.orEmpty(),
            addressCity = (response.city ?: response.locality).orEmpty(),
            addressStreet = response.street.orEmpty(),
            addressHouse = response.building.orEmpty(),
            entrance = response.entrance.orEmpty(),
            address = response.label.orEmpty(),
        )
        onAddressChanged()
    }
}
