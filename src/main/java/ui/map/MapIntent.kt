/*
 * Events the map screen sends in: initialization, moves to the user's position, opening a
 * pharmacy's details, and a newly visible area.
 */
package ui.map

import ru.sylalio.lanmenix.core.data.common.model.LocationPoint

sealed interface MapIntent {
    data object MapInitialized : MapIntent
    data object MoveToUserPoint : MapIntent
    data object MoveToUserPositionClick : MapIntent
    data class ShowDetails(val pharmacyUuid: String) : MapIntent
    /**
     * The visible area is given by its top-left and bottom-right corners.
     */
    data class NewRectangle(
        val topLeft: LocationPoint,
        val bottomRight: LocationPoint,
    ) : MapIntent
}
