package pickup2

import app.version.MapCameraRequest

/** The pickup map's location effects: move the camera to the user, or tell that permission or location is missing. */
sealed interface PickupEvent {
    data class MoveMap(val request: MapCameraRequest) : PickupEvent
    data object NoPermission : PickupEvent
    data object LocationDisabled : PickupEvent
}
