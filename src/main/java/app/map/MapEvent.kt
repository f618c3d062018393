package app.map

import app.version.MapCameraRequest

/** What the address map models ask their map screen to do or show. */
sealed interface MapEvent {
    data class MoveCamera(val request: MapCameraRequest) : MapEvent
    data object NoPermission : MapEvent
    data object GpsDisabled : MapEvent
    data object LocationFailed : MapEvent
    data object GeocodeFailed : MapEvent
    data object Error : MapEvent
}
