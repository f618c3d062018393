/*
 * Sealed set of map actions: user and selected-address points, pickup point data, the active point
 * id, and camera moves to a coordinate or to bounds.
 */
package webmap


/**
 * Sealed, so a when over MapAction can be exhaustive without an else branch.
 */
sealed interface MapAction {
    data class SetUserLocation(val point: LatLng?) : MapAction
    data class SetSelectedAddress(val point: LatLng?) : MapAction


    data class SetPickupPoint(val pickupPoint: WebPickupPoint) : MapAction
    data class SetPickupPoints(val pickupPoints: List<WebPickupPoint>) : MapAction
    data class SetActivePointId(val id: String?) : MapAction
    data class MoveToLocation(val lat: Double, val lng: Double, val zoom: MapZoom, val animationDuration: Long?=null) : MapAction
    data class MoveToBounds(val topLeft: LatLng, val bottomRight: LatLng, val zoom: MapZoom, val animationDuration: Long?=null) : MapAction

}
