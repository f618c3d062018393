/*
 * Plain bundle of map target point, zoom mode and optional animation duration.
 */
package app.version

import ru.sylalio.lanmenix.core.data.common.model.LocationPoint

data class MoveMapData(
    val point: LocationPoint,
    val zoom: MapZoomMode,
    val animationDuration: Long? = null
)
