package app.version

import ru.sylalio.lanmenix.core.data.common.model.LocationPoint

/** Where to move the map camera, at which zoom; the timestamp tells repeated requests apart. */
data class MapCameraRequest(
    val position: LocationPoint,
    val mode: MapZoomMode,
    val timestamp: Long? = null,
)
