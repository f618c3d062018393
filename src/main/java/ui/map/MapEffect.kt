/*
 * One-shot commands sent to the map UI: clear the pin selection, ask for location permission or
 * for geolocation to be turned on, show an address point, or move the camera.
 */
package ui.map

import ru.sylalio.lanmenix.core.data.common.model.LocationPoint
import app.version.MapCameraRequest

sealed interface MapEffect {
    data object ClearPinSelection : MapEffect
    data object RequestLocationPermission : MapEffect
    data object RequestGeoTurnOn : MapEffect
    data class ShowAddressPoint(val point: LocationPoint?) : MapEffect
    data class CenterMapAt(
        val moveMapData: MapCameraRequest,
        val showUserPosition: Boolean
    ) : MapEffect
}
