/*
 * Translates each map effect into a side effect: a location permission request, a dialog asking to
 * turn on geolocation, or one or more MapAction events pushed into the map's intent flow. Map
 * actions go out through tryEmit, which never suspends, so handling one effect does not wait on
 * the map.
 */
package app.valvabex

import android.Manifest
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import events.EventWrapper
import ui.map.MapEffect
import app.ui.sendValue
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import webmap.LatLng
import webmap.MapAction
import webmap.MapZoom

internal class LocationStateCollector(
    private val permissionLauncher: ActivityResultLauncher<Array<String>>,
    private val context: Context,
    private val mapIntents: MutableSharedFlow<EventWrapper<MapAction>>,
) : FlowCollector<EventWrapper<MapEffect>> {
    override suspend fun emit(value: EventWrapper<MapEffect>) {
        // The wrapped content may be null; that case is matched at the end of the when and
        // ignored.
        val locationState = value.content
        when (locationState) {
            MapEffect.RequestLocationPermission -> {
                permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                    )
                )
            }
            MapEffect.RequestGeoTurnOn -> {
                showLocationDialog(context)
            }
            is MapEffect.CenterMapAt -> {
                val moveMapData = locationState.moveMapData
                // Zoom is looked up by constant name, so the mode enum and MapZoom must share
                // names; a name with no MapZoom match makes valueOf throw
                // IllegalArgumentException.
                val zoom = MapZoom.valueOf(moveMapData.mode.name)
                mapIntents.tryEmit(
                    EventWrapper(
                        MapAction.MoveToLocation(moveMapData.position.latitude, moveMapData.position.longitude, zoom, 300L)
                    )
                )
                // The camera move is sent first, and the user marker is set at the same
                // coordinates only when the effect asks for it.
                if (locationState.showUserPosition) {
                    mapIntents.tryEmit(
                        EventWrapper(
                            MapAction.SetUserLocation(LatLng(moveMapData.position.latitude, moveMapData.position.longitude))
                        )
                    )
                }
            }
            is MapEffect.ShowAddressPoint -> {
                val point = locationState.point
                // A non-null point is both selected and zoomed to TO_BUILDING; a null point only
                // clears the selection and leaves the camera where it is.
                if (point != null) {
                    val latLng = LatLng(point.latitude, point.longitude)
                    mapIntents.tryEmit(EventWrapper(MapAction.SetSelectedAddress(latLng)))
                    mapIntents.tryEmit(EventWrapper(MapAction.MoveToLocation(latLng.lat, latLng.lng, MapZoom.TO_BUILDING, 300L)))
                } else {
                    mapIntents.tryEmit(EventWrapper(MapAction.SetSelectedAddress(null)))
                }
            }
            MapEffect.ClearPinSelection -> {
                mapIntents.tryEmit(EventWrapper(MapAction.SetActivePointId(null)))
            }
            null -> Unit
        }
    }
}
