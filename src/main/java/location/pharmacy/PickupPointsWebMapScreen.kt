/*
 * Shows pickup points on a web map and steers the map's camera, markers and selection by pushing
 * MapAction commands into one shared flow that the map consumes. Once the map reports ready, three
 * collectors tied to the lifecycle read the container state, the map screen model's move commands
 * and its one-shot effects, and turn them into commands. The helpers here build markers, compute
 * bounds and pick which point to focus. They share mutable refs that live across calls: a
 * first-update flag, the user's location and the last selected coordinate. Map callbacks send
 * clicks, camera bounds and errors back to the view models.
 */
package location.pharmacy

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import delivery.model.PickupInfo
import delivery.model.PickupPoint
import screenmodel.koinNavigatorScreenModel
import screenmodel.rememberKoinScreenModel as koinScreenModel
import inappnotification2.InAppNotificationController
import inappnotification2.localController as LocalInAppNotificationController
import webmap.LatLng
import webmap.MapAction
import webmap.MapZoom
import webmap.PickupPointsMap
import webmap.WebPickupPoint
import webmap.WebPickupPointType
import app.resources2.DrawableIds as Drawables
import app.resources2.StringRes
import app.ui.FlowUtils
import app.ui.getAppString
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.ui.compose.withTestId as autotestTag
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import pickup2.PickupEvent as PickupPointsMapEffect
import pickup2.PickupAction as PickupPointsMapEvent
import location.pharmacy.LocationViewModel as PickupPointsMapScreenModel
import kotlinx.coroutines.flow.map
import events.EventWrapper
import app.cart.offers.LocationUtils
import routing.compose.findActivityRouter as currentNavigator
import ru.sylalio.lanmenix.core.data.common.model.LocationPoint
import pickup.container.PickupPointsViewModel as PickupPointsContainerScreenModel
import app.pickuppoints.ListMapMode
import app.pickuppoints.PickupPointsEvent

/**
 * Moves the camera to one point with a duration of 300 and clears the first-update flag, so later
 * address updates may move the camera again.
 */
private fun animateToPoint(channel: MutableSharedFlow<MapAction>, ref: Ref.BooleanRef, point: PickupPoint, kind: MapZoom = MapZoom.TO_BUILDING) {
    FlowUtils.sendValue(channel, MapAction.MoveToLocation(point.latitude, point.longitude, kind, 300L))
    ref.element = false
}

/**
 * Chooses how the map reacts to a new point list. If infos is null it uses cluster mode, if there
 * is exactly one point it selects that point, and otherwise it shows the full list. Nothing
 * happens when fitBounds is false or the list is null or empty.
 */
private fun updatePickupPoints(
    permissionRequested: MutableState<Boolean>,
    mapScreenModel: PickupPointsMapScreenModel,
    viewModel: PickupPointsContainerScreenModel,
    ref: Ref.BooleanRef,
    channel: MutableSharedFlow<MapAction>,
    context: Context,
    selected: Ref.ObjectRef<LatLng?>,
    userLocation: Ref.ObjectRef<LatLng?>,
    points: List<PickupPoint>?,
    infos: List<PickupInfo>?,
    fitBounds: Boolean,
    zoomIn: Boolean,
) {
    // The first update after a location permission request is skipped.
    if (isPermissionRequested(permissionRequested)) {
        // The flag is reset here, so only the single update that comes straight after the request
        // is dropped.
        setPermissionRequested(permissionRequested, false)
        return
    }
    // Callers pass true only while the map page is selected, so updates that arrive while the list
    // page is shown are ignored.
    if (fitBounds) {
        val isInfosNull = infos == null
        val pointList = points ?: emptyList()
        if (pointList.isNotEmpty()) {
            if (isInfosNull) {
                showPointsCluster(mapScreenModel, viewModel, ref, channel, context, selected, userLocation, pointList, zoomIn)
                return
            }
            // Reaching this point means infos is non-null. One point with infos goes to
            // selectSinglePoint, and two or more go to showPointsList.
            if (points != null && points.size == 1) {
                val point = pointList.firstOrNull()
                if (point != null) {
                    selectSinglePoint(channel, mapScreenModel, context, viewModel, point, infos, zoomIn = zoomIn)
                    return
                }
            } else {
                showPointsList(viewModel, ref, userLocation, channel, mapScreenModel, context, selected, pointList, infos, zoom = zoomIn)
            }
        }
    }
}

private fun selectPoint(channel: MutableSharedFlow<MapAction>, viewModel: PickupPointsContainerScreenModel, point: PickupPoint) {
    FlowUtils.sendValue(channel, MapAction.SetActivePointId(point.id.toString()))
    viewModel.dispatch(PickupPointsEvent.ShowDetails(point, false))
}

private fun showPointsList(
    viewModel: PickupPointsContainerScreenModel,
    ref: Ref.BooleanRef,
    userLocation: Ref.ObjectRef<LatLng?>,
    channel: MutableSharedFlow<MapAction>,
    mapScreenModel: PickupPointsMapScreenModel,
    context: Context,
    selected: Ref.ObjectRef<LatLng?>,
    list: List<PickupPoint>,
    infos: List<PickupInfo>?,
    zoom: Boolean,
) {
    // Each point looks up its own info by id. A point without a matching info gets a plain marker.
    val markers = list.map { point ->
        val info = infos?.firstOrNull { it.id == point.id }
        buildMarker(point, mapScreenModel, context, info)
    }
    // A preselected id is honoured only on the first update, and this runs before the empty check
    // so a fallback to the nearest point can still happen.
    if (viewModel.selectedPickupsId > 0 && ref.element) {
        selectPointById(viewModel, channel, selected, ref, list, viewModel.selectedPickupsId)
    }
    if (markers.isEmpty()) return
    // With no known user location, the camera fits all markers. With a location, it frames the
    // user together with the first available point, or centres on the user at city zoom when every
    // point is unavailable.
    if (zoom && userLocation.element == null) {
        val bounds = computeBoundsOfMarkers(markers)
        FlowUtils.sendValue(channel, MapAction.MoveToBounds(bounds.first, bounds.second, MapZoom.ZOOM_OUT_SLIGHTLY, 300L))
    } else if (zoom) {
        moveCameraTo(userLocation, channel, findFirstAvailablePoint(list, infos), 0L, MapZoom.TO_CITY)
    }
    // Camera commands are queued ahead of the marker set. A lone point is also made active and its
    // details are opened.
    FlowUtils.sendValue(channel, MapAction.SetPickupPoints(markers))
    if (list.size == 1) {
        selectPoint(channel, viewModel, list.first())
    }
    // After the first list has been shown, later address updates may move the camera.
    ref.element = false
}

/**
 * Shows every point with a default marker when no availability info exists yet, and moves the
 * camera only when zoom is requested.
 */
private fun showPointsCluster(
    mapScreenModel: PickupPointsMapScreenModel,
    viewModel: PickupPointsContainerScreenModel,
    ref: Ref.BooleanRef,
    channel: MutableSharedFlow<MapAction>,
    context: Context,
    selected: Ref.ObjectRef<LatLng?>,
    userLocation: Ref.ObjectRef<LatLng?>,
    list: List<PickupPoint>,
    zoom: Boolean,
) {
    val duration = 0L
    val markers = list.map { point -> buildMarker(point, mapScreenModel, context, null) }
    // The map screen model's region centre takes priority. Otherwise the mean of the marker
    // coordinates is used, for example (55.70, 37.60) and (55.80, 37.70) give (55.75, 37.65). The
    // list is non-empty here, so the mean is always defined.
    val centerLatitude = mapScreenModel.getRegions()?.latitude ?: markers.map { it.point.latitude }.average()
    val centerLongitude = mapScreenModel.getRegions()?.longitude ?: markers.map { it.point.longitude }.average()
    if (zoom) {
        if (viewModel.selectedPickupsId > 0 && ref.element) {
            selectPointById(viewModel, channel, selected, ref, list, viewModel.selectedPickupsId)
        } else {
            // With no preselected point, the selected address decides the camera. It first goes to
            // street zoom at the address, then to bounds framing the user location and the first
            // point, both with no duration.
            val location = viewModel.state.value.selectedAddress
            if (location != null) {
                FlowUtils.sendValue(channel, MapAction.MoveToLocation(location.latitude, location.longitude, MapZoom.TO_STREET, duration))
                moveCameraTo(userLocation, channel, list.firstOrNull(), duration)
            } else {
                FlowUtils.sendValue(channel, MapAction.MoveToLocation(centerLatitude, centerLongitude, MapZoom.TO_CITY, duration))
            }
        }
    }
    // Markers are set after any camera command in every branch.
    FlowUtils.sendValue(channel, MapAction.SetPickupPoints(markers))
}

/**
 * Used when a preselected id is missing from the current list. It looks the point up in the full
 * sorted list and animates to whichever point in the list lies closest to it.
 */
private fun focusNearestPoint(
    viewModel: PickupPointsContainerScreenModel,
    channel: MutableSharedFlow<MapAction>,
    ref: Ref.BooleanRef,
    list: List<PickupPoint>,
    id: Int,
) {
    val point = viewModel.state.value.sortPoints.firstOrNull { it.id == id }
    if (point != null) {
        val origin = LocationPoint(point.latitude, point.longitude)
        // Distances become the map keys. Points at exactly the same distance share one key, and
        // the last of them wins.
        val byDistance = list.associateBy { LocationUtils.distanceMeters(origin, LocationPoint(it.latitude, it.longitude)) }
        // With an empty list both the key and the lookup are null, so the camera does not move.
        val nearest = byDistance[byDistance.keys.minOrNull()]
        if (nearest != null) {
            animateToPoint(channel, ref, nearest, MapZoom.TO_CITY)
        }
    }
}

/**
 * Selects the only point: an optional zoom to building level, then marking it active, opening its
 * details and highlighting its coordinate as the selected address.
 */
private fun selectSinglePoint(
    channel: MutableSharedFlow<MapAction>,
    mapScreenModel: PickupPointsMapScreenModel,
    context: Context,
    viewModel: PickupPointsContainerScreenModel,
    point: PickupPoint,
    infos: List<PickupInfo>?,
    zoomIn: Boolean,
) {
    val info = infos?.firstOrNull { it.id == point.id }
    val marker = buildMarker(point, mapScreenModel, context, info)
    if (zoomIn) {
        FlowUtils.sendValue(channel, MapAction.MoveToLocation(point.latitude, point.longitude, MapZoom.TO_BUILDING, 0L))
    }
    selectPoint(channel, viewModel, point)
    FlowUtils.sendValue(channel, MapAction.SetSelectedAddress(marker.point))
}

/**
 * Offers a shortcut to the system location settings when the map model reports that location is
 * off.
 */
private fun askEnableLocation(context: Context) {
    val positive = getAppString(StringRes.openSettings)
    val negative = getAppString(StringRes.cancel)
    val title = getAppString(StringRes.locationDisabledTitle)
    val message = getAppString(StringRes.locationDisabledMessage)
    AlertDialog.Builder(context).setTitle(title).setMessage(message)
        .setPositiveButton(positive) { di, which -> openLocationSettings(context, di, which) }
        .setNegativeButton(negative) { di: DialogInterface?, which: Int -> dismissDialog(di, which) }
        .create().show()
}

/**
 * The dialog arguments are required by the button listener signature and are ignored.
 */
private fun openLocationSettings(context: Context, @Suppress("UNUSED_PARAMETER") di: DialogInterface?, @Suppress("UNUSED_PARAMETER") which: Int) {
    context.startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
}

private fun dismissDialog(di: DialogInterface?, @Suppress("UNUSED_PARAMETER") which: Int) {
    di?.cancel()
}

/**
 * An id above zero takes precedence over the container's stored selection. The stored value is
 * used when the id is zero.
 */
private fun selectPointById(
    viewModel: PickupPointsContainerScreenModel,
    channel: MutableSharedFlow<MapAction>,
    selected: Ref.ObjectRef<LatLng?>,
    ref: Ref.BooleanRef,
    list: List<PickupPoint>,
    id: Int = 0,
    zoomIn: Boolean = true,
) {
    val targetId = if (id > 0) id else viewModel.selectedPickupsId
    val point = list.firstOrNull { it.id == targetId }
    if (point != null) {
        animateToPoint(channel, ref, point)
        // With zoomIn, the point becomes active and its details open. Without it, only the marker
        // is highlighted.
        if (zoomIn) selectPoint(channel, viewModel, point)
        else FlowUtils.sendValue(channel, MapAction.SetActivePointId(point.id.toString()))
        // Stores the coordinate so a later click on the same marker selects it without moving the
        // camera.
        selected.element = LatLng(point.latitude, point.longitude)
    }
    // The fallback receives the raw id argument, not targetId.
    if (point == null) {
        focusNearestPoint(viewModel, channel, ref, list, id)
    }
}

/**
 * A partially available point always gets an enabled PARTIAL marker with a count label. Any other
 * point takes its type from pointKind and is disabled only when its info marks the pharmacy
 * unavailable.
 */
private fun buildMarker(point: PickupPoint, mapScreenModel: PickupPointsMapScreenModel, context: Context, info: PickupInfo?): WebPickupPoint =
    if (info != null && info.isPartiallyAvailable) {
        // The label arguments are the available count and the total. For example, 2 available and
        // 1 unavailable give 2 and 3.
        val label = context.getString(StringRes.partiallyAvailable, info.available.size, info.available.size + info.unavailable.size)
        WebPickupPoint(point.id.toString(), LatLng(point.latitude, point.longitude), WebPickupPointType.PARTIAL, true, label)
    } else {
        WebPickupPoint(point.id.toString(), LatLng(point.latitude, point.longitude), pointKind(point, info), !(info != null && info.isUnavailablePharm))
    }

/**
 * Does nothing until a user location is known. With no point, it centres on the user at zoomLevel.
 * With a point, it fits the user and the point at a slightly zoomed-out level, and zoomLevel is
 * ignored.
 */
private fun moveCameraTo(
    ref: Ref.ObjectRef<LatLng?>,
    channel: MutableSharedFlow<MapAction>,
    point: PickupPoint?,
    duration: Long? = null,
    zoomLevel: MapZoom = MapZoom.TO_BUILDING,
) {
    val center = ref.element ?: return
    if (point == null) {
        FlowUtils.sendValue(channel, MapAction.MoveToLocation(center.latitude, center.longitude, zoomLevel, duration))
    } else {
        val bounds = computeBounds(listOf(center, LatLng(point.latitude, point.longitude)))
        FlowUtils.sendValue(channel, MapAction.MoveToBounds(bounds.first, bounds.second, MapZoom.ZOOM_OUT_SLIGHTLY, duration))
    }
}

/**
 * One-hour availability takes priority over the partner flag. Otherwise non-partner points get
 * LANMENIX and partner points get PARTNER.
 */
private fun pointKind(point: PickupPoint, info: PickupInfo?): WebPickupPointType {
    val fast = info != null && info.inOneHour
    return when {
        fast -> WebPickupPointType.FAST
        !point.isPartner -> WebPickupPointType.LANMENIX
        else -> WebPickupPointType.PARTNER
    }
}

/**
 * Backed by saveable state, so the skip-once flag survives the permission dialog and activity
 * recreation.
 */
private fun isPermissionRequested(state: MutableState<Boolean>): Boolean = state.value
private fun setPermissionRequested(state: MutableState<Boolean>, value: Boolean) { state.value = value }

/**
 * Reports the midpoint of the visible area as the new map centre. For example, top-left (55.762,
 * 37.598) and bottom-right (55.748, 37.622) give (55.755, 37.61).
 */
private fun onCameraBoundsChanged(viewModel: PickupPointsContainerScreenModel, topLeft: LatLng, bottomRight: LatLng) {
    val centerLat = (topLeft.latitude + bottomRight.latitude) / 2.0
    val centerLon = (topLeft.longitude + bottomRight.longitude) / 2.0
    viewModel.onMapCenterChanged(LocationPoint(centerLat, centerLon))
}

private fun onWebMapError(errorShown: MutableState<Boolean>, banners: InAppNotificationController, message: String?) {
    // Any non-null message marks the error as shown, even an empty one, and null clears it. A
    // banner appears only for non-empty text.
    errorShown.value = message != null
    if (message != null && message.isNotEmpty()) {
        banners.show(getAppString(StringRes.errorTitle), message, Drawables.icError)
    }
}

/**
 * Triggered by the map's location button; it asks the map model to check location again.
 */
private fun sendMapRetryEvent(mapScreenModel: PickupPointsMapScreenModel) {
    mapScreenModel.dispatch(PickupPointsMapEvent.CheckLocation)
}

/**
 * Locating is requested whatever the user granted. The map model decides what to do next.
 */
private fun onPermissionsResult(mapScreenModel: PickupPointsMapScreenModel, @Suppress("UNUSED_PARAMETER") permissions: Map<String, Boolean>) {
    mapScreenModel.dispatch(PickupPointsMapEvent.LocateUser)
}

private fun onMarkerIdSelected(
    viewModel: PickupPointsContainerScreenModel,
    channel: MutableSharedFlow<MapAction>,
    previous: Ref.ObjectRef<LatLng?>,
    id: String,
) {
    // An id that is not numeric becomes 0 and is looked up like any other. If no point matches,
    // the click is ignored.
    val markerId = id.toIntOrNull() ?: 0
    val point = viewModel.state.value.sortPoints.firstOrNull { it.id == markerId } ?: return
    val marker = LatLng(point.latitude, point.longitude)
    // The camera moves only when the clicked marker differs from the last selected coordinate. The
    // point is selected in both cases.
    if (marker != previous.element) {
        FlowUtils.sendValue(channel, MapAction.MoveToLocation(marker.latitude, marker.longitude, MapZoom.TO_BUILDING, 300L))
        previous.element = marker
        selectPoint(channel, viewModel, point)
    } else {
        selectPoint(channel, viewModel, point)
    }
}

/**
 * Returns (top-left, bottom-right) with a padding of 0.002 degrees on each side. For example,
 * (55.75, 37.60) and (55.76, 37.62) give (55.762, 37.598) and (55.748, 37.622). An empty list
 * throws NoSuchElementException, so callers pass at least one coordinate.
 */
private fun computeBounds(markers: List<LatLng>): Pair<LatLng, LatLng> {
    val padding = 0.002
    val minLat = markers.minOf { it.latitude }
    val minLon = markers.minOf { it.longitude }
    val maxLat = markers.maxOf { it.latitude }
    val maxLon = markers.maxOf { it.longitude }
    return Pair(
        LatLng(maxLat + padding, minLon - padding),
        LatLng(minLat - padding, maxLon + padding),
    )
}

private fun computeBoundsOfMarkers(markers: List<WebPickupPoint>): Pair<LatLng, LatLng> =
    computeBounds(markers.map { it.point })

/**
 * Returns the first point whose info does not mark it unavailable. Points without info count as
 * available, and the result is null if the list is null or every point is unavailable.
 */
private fun findFirstAvailablePoint(markers: List<PickupPoint>?, infos: List<PickupInfo>?): PickupPoint? =
    markers?.firstOrNull { point ->
        val unavailable = infos?.firstOrNull { it.id == point.id }?.isUnavailablePharm ?: false
        !unavailable
    }

/**
 * Starts three collectors in the owner's lifecycleScope: container state, map state and map
 * effects. Each one runs only while the owner is RESUMED and starts again on every resume.
 */
private fun launchMapEffects(
    owner: LifecycleOwner,
    viewModel: PickupPointsContainerScreenModel,
    mapScreenModel: PickupPointsMapScreenModel,
    channel: MutableSharedFlow<MapAction>,
    userLocation: Ref.ObjectRef<LatLng?>,
    ref: Ref.BooleanRef,
    permissionRequested: MutableState<Boolean>,
    context: Context,
    selected: Ref.ObjectRef<LatLng?>,
    launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
) {
    val containerState = viewModel.state
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            containerState.collect { state ->
                val location = state.selectedAddress
                if (location != null) {
                    val latLng = LatLng(location.latitude, location.longitude)
                    FlowUtils.sendValue(channel, MapAction.SetUserLocation(latLng))
                    userLocation.element = latLng
                    // Address-driven camera moves are held back until the first point focus has
                    // happened, so they do not override the initial framing.
                    if (!ref.element) {
                        moveCameraTo(userLocation, channel, findFirstAvailablePoint(state.sortPoints, state.availableDates))
                    }
                } else {
                    FlowUtils.sendValue(channel, MapAction.SetUserLocation(null))
                }
                // The last two arguments enable fitting only while the map page is selected, and
                // always request zoom.
                updatePickupPoints(
                    permissionRequested,
                    mapScreenModel,
                    viewModel,
                    ref,
                    channel,
                    context,
                    selected,
                    userLocation,
                    state.sortPoints,
                    state.availableDates,
                    state.selectedPage == ListMapMode.MAP,
                    true,
                )
            }
        }
    }
    val mapState = mapScreenModel.state
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            mapState.collect { state ->
                val command = state.moveMapData
                if (command != null) {
                    // The move mode is mapped to MapZoom by constant name. A name with no matching
                    // MapZoom constant makes valueOf throw IllegalArgumentException.
                    val zoom = MapZoom.valueOf(command.mode.name)
                    FlowUtils.sendValue(channel, MapAction.MoveToLocation(command.position.latitude, command.position.longitude, zoom, 300L))
                }
            }
        }
    }
    val effects = mapScreenModel.events
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            effects.collect { event ->
                val effect = event?.getContentIfNotHandled()
                if (effect != null) {
                    when (effect) {
                        PickupPointsMapEffect.NoPermission -> {
                            // The flag is raised before the request is launched, so the state
                            // update that follows the permission result is skipped once.
                            setPermissionRequested(permissionRequested, true)
                            launcher.launch(arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"))
                        }
                        PickupPointsMapEffect.LocationDisabled -> askEnableLocation(context)
                        is PickupPointsMapEffect.MoveMap -> {
                            val lat = effect.request.position.latitude
                            val lon = effect.request.position.longitude
                            val zoomKind = MapZoom.valueOf(effect.request.mode.name)
                            // Moving to a located position also places the user marker there
                            // before the camera moves.
                            FlowUtils.sendValue(channel, MapAction.SetUserLocation(LatLng(lat, lon)))
                            FlowUtils.sendValue(channel, MapAction.MoveToLocation(lat, lon, zoomKind, 300L))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Hosts the pickup-point map inside the container screen. It gets the shared container model from
 * the navigator and its own map model, keeps the command channel and refs across recompositions,
 * and wires the map's callbacks. The collectors start only when the map reports ready. errorShown
 * is set by map errors for the caller to read.
 */
@Composable
fun PickupPointsWebMapScreen(errorShown: MutableState<Boolean>) {
    val navigator = currentNavigator()
    val owner = LocalLifecycleOwner.current
    val viewModel = navigator.koinNavigatorScreenModel<PickupPointsContainerScreenModel>()
    val mapScreenModel = koinScreenModel<PickupPointsMapScreenModel>()
    val uiState = viewModel.state.collectAsStateWithLifecycle()
    // Remembered so that every helper and the map use the same channel across recompositions.
    val channel: MutableSharedFlow<MapAction> = remember { FlowUtils.createBuffer(16, 7) }
    val remoteConfig = koinInject<RemoteConfig>()
    val context = LocalContext.current
    val permissionRequested = rememberSaveable { mutableStateOf(false) }
    // Stays true until the first camera move to a point has been made.
    val isFirstUpdate = remember { Ref.BooleanRef().apply { element = true } }
    // Filled from the container's selected address and read by moveCameraTo.
    val userLocation = remember { Ref.ObjectRef<LatLng?>() }
    // The last coordinate selected either from a preselected id or from a click.
    val selected = remember { Ref.ObjectRef<LatLng?>() }
    val notifications = LocalInAppNotificationController.current
    // The result goes straight to the map model, which re-runs location lookup.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        onPermissionsResult(mapScreenModel, permissions)
    }
    val mapVisible = uiState.value.selectedPage == ListMapMode.MAP
    // When the list page is shown, the map stays composed and laid out and is only made
    // transparent.
    val modifier = Modifier.alpha(if (mapVisible) 1.0f else 0.0f).fillMaxSize().autotestTag("map_container")
    val mapUrl = remoteConfig.getString(RemoteConfigKey.RC_WEB_MAP_URL_PICKUP)
    PickupPointsMap(
        modifier = modifier,
        interactionFlow = remember(channel) { channel.map { EventWrapper(it) } },
        pickupPointsUrl = mapUrl,
        onPointClicked = { id -> onMarkerIdSelected(viewModel, channel, selected, id) },
        onBoundsChanged = { topLeft, bottomRight -> onCameraBoundsChanged(viewModel, topLeft, bottomRight) },
        onError = { msg -> onWebMapError(errorShown, notifications, msg) },
        onLocationClick = { sendMapRetryEvent(mapScreenModel) },
        onMapReady = {
            launchMapEffects(
                owner,
                viewModel,
                mapScreenModel,
                channel,
                userLocation,
                isFirstUpdate,
                permissionRequested,
                context,
                selected,
                permissionLauncher,
            )
        },
    )
}

/** Puts a command on this screen's map channel (the channel carries bare commands; the map wraps them). */
private fun FlowUtils.sendValue(flow: MutableSharedFlow<MapAction>, value: MapAction) {
    // tryEmit never suspends and its Boolean result is ignored, so a command that cannot be
    // accepted at that moment is dropped.
    flow.tryEmit(value)
}
