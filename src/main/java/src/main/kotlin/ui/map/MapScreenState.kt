package ui.map

import ru.sylalio.lanmenix.core.data.common.model.LocationPoint

/**
 * Points to draw on the map, with isLoading set while they are being fetched.
 */
data class MapScreenState(
    val points: List<LocationPoint>,
    val isLoading: Boolean
)
