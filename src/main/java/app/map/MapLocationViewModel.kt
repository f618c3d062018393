/*
 * Drives a map screen where the user picks a delivery address, with subclasses supplying the view
 * state, the loading indicator and persistence. A point can come from a map selection, the
 * locate-me flow or moveToPointAndSearch. Each point goes to onPointChanged, which records it,
 * waits 300 ms and reverse-geocodes it unless the map moved again in the meantime. applyAddress
 * then merges the result into savedAddress, resolves the region, checks delivery and calls
 * saveSelectedAddress. Camera moves and errors are sent to the view as MapEvent values on
 * mapEvents, and loadingLiveData carries the map-moving flag between onLoadingStarted,
 * onMapPointSelected and the delayed geocoding step.
 */
package app.map

import androidx.lifecycle.MutableLiveData
import app.flow2.LocationRequester
import app.mvi.StateViewModel
import app.region.DeliveryStatus
import app.region.GeocodeResult
import app.user.model.SavedAddress
import app.version.MapCameraRequest
import app.version.LocationType
import app.version.MapZoomMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import regions.data.GeocodingRepository
import regions.data.RegionRepository
import ru.sylalio.lanmenix.core.data.common.model.LocationPoint
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.model.DeliveryRestriction
import ru.sylalio.lanmenix.utils.network.ApiException
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * A null restriction means the UserHasErMoRecipe check in checkDeliveryAvailability never applies,
 * so the ErMo flag always ends up enabled.
 */
abstract class MapLocationViewModel<S : Any, A : Any, E : Any>(
    stateSource: S,
    private val restriction: DeliveryRestriction?,
    private val repoGeocoding: GeocodingRepository,
    private val repoRegions: RegionRepository,
    private val locationManager: LocationRequester,
    savedAddress: SavedAddress = SavedAddress()
) : StateViewModel<S, A, E>(stateSource) {

    companion object

    /**
     * Holds the last accepted point, which is set by updateCurrentPoint and, after a geocode that
     * finds a house, by onPointChanged; subclasses can read it but not set it.
     */
    protected var currentPoint: LocationPoint = LocationPoint()
        private set

    /**
     * With replay 1, a collector that subscribes late still gets the latest event. DROP_OLDEST
     * with 5 extra slots means emit never suspends, and in a burst the oldest events are lost.
     */
    private val _events = MutableSharedFlow<MapEvent>(
        replay = 1,
        extraBufferCapacity = 5,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val mapEvents: SharedFlow<MapEvent> = _events.asSharedFlow()

    private val loadingLiveData = MutableLiveData(false)
    /**
     * Reads the flag once at construction, when it is false; later changes to the flag do not
     * update this field.
     */
    protected val initialLoading = loadingLiveData.value

    /** True from the user's first touch of the map until the map stops on a point. */
    protected val isMapMoving: Boolean? get() = loadingLiveData.value

    var savedAddress: SavedAddress = savedAddress

    abstract fun updateViewState()

    private fun isGpsEnabled() = locationManager.isBusy()

    private fun hasPermission() = locationManager.isReady()

    /**
     * getCurrentLocation asks for a fix only when both checks pass.
     */
    private fun isLocationAvailable() = isGpsEnabled() && hasPermission()

    /**
     * If the check does not return Success, the code falls back to inDeliveryZone true and allowed
     * false. For example, a failed check with the UserHasErMoRecipe restriction gives
     * inDeliveryZone true and erMoDeliveryEnabled false, and the same failure with a null
     * restriction gives true and true. The check reads savedAddress coordinates, so those must be
     * set before this runs.
     */
    protected open suspend fun checkDeliveryAvailability() {
        val result = repoRegions.checkDelivery(savedAddress.latitude, savedAddress.longitude)
        val isErMo = restriction == DeliveryRestriction.UserHasErMoRecipe
        val deliveryStatus = (result as? Success<DeliveryStatus>)?.value ?: DeliveryStatus(
            inDeliveryZone = true,
            allowed = false
        )
        val allowedInDeliveryZone = deliveryStatus.inDeliveryZone
        val erMoDeliveryEnabled = deliveryStatus.allowed
        val deliveryDisabledForAddress = isErMo && !erMoDeliveryEnabled
        savedAddress.inDeliveryZone = allowedInDeliveryZone
        savedAddress.erMoDeliveryEnabled = !deliveryDisabledForAddress
    }

    /**
     * Emits the camera move first, then starts the debounced geocoding for the same coordinates.
     */
    fun moveToPointAndSearch(
        latitude: Double,
        longitude: Double,
        zoom: MapZoomMode = MapZoomMode.TO_BUILDING,
        timestamp: Long? = null
    ) {
        moveToPoint(
            latitude = latitude,
            longitude = longitude,
            timestamp = timestamp,
            zoom = zoom
        )
        onPointChanged(LocationPoint(latitude, longitude))
    }

    /**
     * BigDecimal(Double) uses the exact binary value and then rounds HALF_UP; for example
     * 37.6173004 rounded to 6 places gives 37.6173.
     */
    private fun Double.roundTo(decimals: Int): Double {
        return BigDecimal(this)
            .setScale(decimals, RoundingMode.HALF_UP)
            .toDouble()
    }

    /**
     * Used only to compare points at micro-degree precision.
     */
    private fun LocationPoint.roundPoint(): LocationPoint {
        val latitude = latitude.roundTo(6)
        val longitude = longitude.roundTo(6)

        return LocationPoint(
            latitude = latitude,
            longitude = longitude
        )
    }

    /**
     * resetAddress runs first, so a result with no street or building leaves those fields as ""
     * rather than keeping the previous address's values. Country, city, entrance and coordinates
     * keep their old values when the result lacks them. The region is resolved from the merged
     * coordinates before the delivery check and the save, so both of those see the final address.
     */
    protected open suspend fun applyAddress(result: GeocodeResult) {
        resetAddress()
        savedAddress = savedAddress.copy(
            addressCountry = result.country ?: savedAddress.addressCountry,
            addressCity = result.city ?: savedAddress.addressCity,
            addressStreet = result.street ?: savedAddress.addressStreet,
            entrance = result.entrance ?: savedAddress.entrance,
            addressHouse = result.building ?: savedAddress.addressHouse,
            latitude = result.coords?.lat ?: savedAddress.latitude,
            longitude = result.coords?.lon ?: savedAddress.longitude
        )

        val fullAddress = savedAddress.buildAddressWithHouse()
        savedAddress = savedAddress.copy(
            name = fullAddress
        )

        val finalRegionId = resolveRegionId(
            savedAddress.latitude,
            savedAddress.longitude,
            savedAddress.regionId
        )
        savedAddress = savedAddress.copy(
            regionId = finalRegionId,
        )

        checkDeliveryAvailability()
        saveSelectedAddress()
    }

    abstract suspend fun saveSelectedAddress()

    /**
     * Clears only street, house and name; city, coordinates and regionId are kept.
     */
    protected fun resetAddress() {
        savedAddress = savedAddress.copy(
            addressStreet = "",
            addressHouse = "",
            name = ""
        )
    }

    /**
     * Launches in scope so that non-suspending callers can emit.
     */
    protected fun emitEvent(baseEvent: MapEvent) {
        scope.launch {
            _events.emit(baseEvent)
        }
    }

    /**
     * Starts from defaultRegionId. On success the region becomes the found location's id, and an
     * ApiException with a 404 code gives -1. Any other failure keeps the default and emits
     * MapEvent.Error.
     */
    protected suspend fun resolveRegionId(
        latitude: Double,
        longitude: Double,
        defaultRegionId: Int
    ): Int {
        var regionId = defaultRegionId
        repoRegions.findNearestLocation(latitude, longitude)
            .onSuccess { regionId = it.id }
            .onFailure { e ->
                if (e is ApiException && e.response?.code == 404) regionId = -1 else {
                    emitEvent(MapEvent.Error)
                }
            }
        return regionId
    }

    /**
     * Only moves the camera; it neither geocodes nor changes currentPoint or savedAddress.
     */
    protected fun moveToPoint(
        latitude: Double,
        longitude: Double,
        timestamp: Long? = null,
        zoom: MapZoomMode
    ) {
        emitEvent(
            MapEvent.MoveCamera(
                request = MapCameraRequest(
                    position = LocationPoint(
                        latitude = latitude,
                        longitude = longitude
                    ),
                    mode = zoom,
                    timestamp = timestamp
                )
            )
        )
    }

    /**
     * Uses the street, or the city when the street is blank, and then appends the house. For
     * example, street "Main St" with house "12" gives "Main St, 12". If both street and city are
     * blank, the result is "" even when a house is set.
     */
    protected fun SavedAddress.formatAddress(): String {
        val line = addressStreet.takeIf { !it.isBlank() }
            ?: addressCity

        val houseText = addressHouse

        if (line.isBlank()) return ""

        return if (houseText.isBlank()) {
            line
        } else {
            "$line, $houseText"
        }
    }

    /**
     * Returns null when location is unavailable or the request throws.
     */
    protected suspend fun getCurrentLocation(): LocationPoint? {
        if (!isLocationAvailable()) return null

        return try {
            locationManager.requestSingleLocation(LocationType.HOUSE) as LocationPoint?
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns the region id for the device's position, or -1. It gives -1 when permission is
     * missing (emitting NoPermission, which takes priority), when GPS is off (emitting
     * GpsDisabled) or when no fix arrives. The default passed to resolveRegionId is the current
     * regionId, because the launched geocoding has not updated it yet.
     */
    protected suspend fun moveToCurrentLocation(): Int {
        if (!hasPermission() || !isGpsEnabled()) {
            if (!hasPermission()) {
                emitEvent(MapEvent.NoPermission)
            } else if (!isGpsEnabled()) {
                emitEvent(MapEvent.GpsDisabled)
            }
            return -1
        }

        val location = getCurrentLocation()

        return if (location != null) {
            moveToPointAndSearch(
                latitude = location.latitude,
                longitude = location.longitude,
                zoom = MapZoomMode.TO_BUILDING
            )
            resolveRegionId(
                location.latitude,
                location.longitude,
                savedAddress.regionId
            )
        } else {
            showLoadingIndicator(false)
            -1
        }
    }

    abstract fun showLoadingIndicator(isSearch: Boolean)

    /**
     * Releases the location manager once the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        locationManager.clear()
    }

    /**
     * Checks GPS before permission, so GpsDisabled is reported when both are missing; the region
     * id is not resolved here.
     */
    fun locateAndMoveToUser() {
        scope.launch {
            if (!hasPermission() || !isGpsEnabled()) {
                if (!isGpsEnabled()) {
                    emitEvent(MapEvent.GpsDisabled)
                } else if (!hasPermission()) {
                    emitEvent(MapEvent.NoPermission)
                }
                return@launch
            }

            val location = getCurrentLocation()

            if (location != null) {
                moveToPointAndSearch(
                    latitude = location.latitude,
                    longitude = location.longitude,
                    zoom = MapZoomMode.TO_BUILDING
                )
            } else {
                showLoadingIndicator(false)
            }
        }
    }

    /**
     * The map has stopped, so the moving flag is cleared before onPointChanged checks it. Points
     * equal after rounding are ignored. For example, 55.7558261 and 55.7558258 both round to
     * 55.755826, so the camera settling after a house snap does not geocode again.
     */
    fun onMapPointSelected(point: LocationPoint) {
        loadingLiveData.value = false

        val pointRounded = point.roundPoint()
        val currentPointRounded = currentPoint.roundPoint()

        if (pointRounded != currentPointRounded) {
            onPointChanged(point)
        }
    }

    /**
     * The address is cleared and the view refreshed before the checks, so the view shows an empty
     * address even when GPS or permission is missing.
     */
    fun onLocateMeClicked() {
        resetAddress()
        updateViewState()

        if (!isGpsEnabled()) {
            emitEvent(MapEvent.GpsDisabled)
            return
        }
        if (!hasPermission()) {
            emitEvent(MapEvent.NoPermission)
            return
        }
        locateAndMoveToUser()
    }

    /**
     * A geocoding coroutine that wakes within its 300 ms wait sees this flag and drops its
     * request, so only the point where the map last stopped is geocoded.
     */
    fun onLoadingStarted() {
        loadingLiveData.value = true
        updateViewState()
    }

    /**
     * currentPoint and the coordinates update at once, but geocoding waits 300 ms on Main and is
     * skipped unless the flag is exactly false. When the result has a house, the point snaps to
     * the geocoded coordinates and the camera follows at CURRENT_ZOOM. A failure hides the
     * indicator and emits Error.
     */
    protected open fun onPointChanged(point: LocationPoint) {
        updateCurrentPoint(point)

        scope.launch {
            withContext(Dispatchers.Main) {
                delay(300)

                if (loadingLiveData.value != false) return@withContext
                showLoadingIndicator(true)

                when (val res = repoGeocoding.getNearest(point.latitude, point.longitude)) {
                    is Success<*> -> {
                        showLoadingIndicator(false)
                        applyAddress(res.value as GeocodeResult)

                        if (savedAddress.addressHouse.isNotEmpty()) {
                            currentPoint = LocationPoint(
                                latitude = savedAddress.latitude,
                                longitude = savedAddress.longitude
                            )
                            emitEvent(
                                MapEvent.MoveCamera(
                                    request = MapCameraRequest(
                                        position = LocationPoint(
                                            latitude = savedAddress.latitude,
                                            longitude = savedAddress.longitude
                                        ),
                                        mode = MapZoomMode.CURRENT_ZOOM,
                                    )
                                )
                            )
                        }
                    }

                    is Failure -> {
                        showLoadingIndicator(false)
                        emitEvent(MapEvent.Error)
                    }
                }
            }
        }
    }

    /**
     * The longitude comes from currentPoint, which was just set to userPoint, so both coordinates
     * match userPoint.
     */
    protected fun updateCurrentPoint(userPoint: LocationPoint) {
        currentPoint = userPoint
        savedAddress = savedAddress.copy(
            latitude = userPoint.latitude,
            longitude = currentPoint.longitude
        )
    }
}
