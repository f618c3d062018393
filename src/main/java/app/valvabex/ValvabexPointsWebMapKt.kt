/*
 * Hosts the web pickup-point map in Compose with a progress spinner over it, and routes the map's
 * callbacks into MapDataProvider.routes as MapIntent events. Once the map reports ready, two
 * coroutines start collecting provider flows and push MapAction events back into the shared
 * mapIntents flow, which the map reads as its interaction flow. Points, the loading flag and the
 * last selected position live in remembered holders, so callbacks and collectors read and write
 * the same objects. Points pass through toMapPoint before they reach the map.
 */
package app.valvabex

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import events.EventWrapper
import app.pharmacy.model.PharmacyMapRepo
import app.pharmacy.model.PickupPointType
import app.pharmacy.model.NetworkType
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.ui.createBuffer
import app.ui.getAppString
import app.ui.sendValue
import app.ui.compose.showIf
import app.ui.compose.withTestId
import ui.map.MapIntent
import inappnotification2.InAppNotificationController
import inappnotification2.localController as LocalInAppNotification
import webmap.MapAction
import webmap.MapZoom
import webmap.PickupPointsMap
import webmap.WebPickupPoint
import webmap.LatLng
import webmap.WebPickupPointType as WebPointType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.compose.koinInject
import ru.sylalio.lanmenix.core.data.common.model.LocationPoint

/**
 * errorShown is updated from map errors; mapDataProvider defaults to the Koin-injected instance.
 */
@Composable
fun ValvabexPointsWebMap(
    modifier: Modifier = Modifier,
    errorShown: MutableState<Boolean>,
    mapDataProvider: MapDataProvider = koinInject(),
) {
    // Remembered so the loading flag survives recomposition, like the holders below.
    val isLoadingState = remember { mutableStateOf(false) }
    val remoteConfig = koinInject<RemoteConfig>()
    // Remembered holders, so callbacks and collectors share the same ones across compositions.
    val lastPoint = remember { mutableStateOf<LatLng?>(null) }
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val points = remember { mutableStateOf<List<PharmacyMapRepo>?>(null) }
    // One flow serves as the map's input and as the output of both collectors and the click
    // handlers.
    val mapIntents = remember { createBuffer<EventWrapper<MapAction>>(16, 7) }

    val inAppController = LocalInAppNotification.current

    // Launched by LocationStateCollector on RequestLocationPermission; its outcome is handled by
    // onPermissionsResult.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { result -> onPermissionsResult(mapDataProvider, result) }

    Box(modifier = modifier.fillMaxSize().withTestId("map_container")) {
        // The map URL is read from remote config each time the box content composes.
        val mapUrl = remoteConfig.getString(RemoteConfigKey.RC_WEB_MAP_URL_PICKUP)

        PickupPointsMap(
            modifier = Modifier.fillMaxSize().withTestId("map_container"),
            interactionFlow = mapIntents,
            pickupPointsUrl = mapUrl,
            onPointClicked = { pointId ->
                onPointSelected(points, lastPoint, mapIntents, mapDataProvider, pointId)
            },
            onBoundsChanged = { southWest, northEast ->
                onRectangleChanged(mapDataProvider, southWest, northEast)
            },
            onError = { message ->
                onErrorChanged(errorShown, inAppController, message)
            },
            onLocationClick = {
                onMapRefresh(mapDataProvider)
            },
            onMapReady = {
                onMapStarted(mapDataProvider, coroutineScope, permissionLauncher, context, mapIntents, points, isLoadingState)
            },
        )

        // Spinner visibility follows isLoadingState, which PointsStateCollector writes through
        // writeIsLoading.
        showIf(readIsLoading(isLoadingState)) {
            CircularProgressIndicator()
        }
    }
}

private fun readIsLoading(isLoadingState: MutableState<Boolean>): Boolean = isLoadingState.value

/**
 * Called by PointsStateCollector on each emission.
 */
internal fun writeIsLoading(isLoadingState: MutableState<Boolean>, value: Boolean) {
    isLoadingState.value = value
}

private fun onPermissionsResult(mapDataProvider: MapDataProvider, result: Map<String, Boolean>) {
    // Asks the provider to move to the user's point once the permission dialog returns.
    mapDataProvider.routes.tryEmit(EventWrapper(MapIntent.MoveToUserPoint))
}

private fun onPointSelected(
    pointsState: MutableState<List<PharmacyMapRepo>?>,
    lastPoint: MutableState<LatLng?>,
    mapIntents: MutableSharedFlow<EventWrapper<MapAction>>,
    mapDataProvider: MapDataProvider,
    pointId: String,
) {
    // Nothing happens if no points are loaded yet or none has this uuid.
    val selected = pointsState.value?.firstOrNull { it.uuid == pointId } ?: return
    val pointLatLng = LatLng(selected.coordinates.lat, selected.coordinates.lon)
    // The camera moves only when the tapped point differs from the last one moved to; tapping the
    // same pin twice skips the move but still marks it active and opens its details.
    if (pointLatLng != lastPoint.value) {
        mapIntents.tryEmit(EventWrapper(MapAction.MoveToLocation(pointLatLng.lat, pointLatLng.lng, MapZoom.TO_BUILDING, 300L)))
        lastPoint.value = pointLatLng
    }
    onPointClicked(mapIntents, mapDataProvider, selected)
}

private fun onRectangleChanged(mapDataProvider: MapDataProvider, southWest: LatLng, northEast: LatLng) {
    // The map bounds are converted to LocationPoint corners before being sent as a NewRectangle
    // intent.
    val sw = LocationPoint(latitude = southWest.lat, longitude = southWest.lng)
    val ne = LocationPoint(latitude = northEast.lat, longitude = northEast.lng)
    println("OnNewRectangle: $sw & $ne")
    mapDataProvider.routes.tryEmit(EventWrapper(MapIntent.NewRectangle(sw, ne)))
}

private fun onErrorChanged(
    errorShown: MutableState<Boolean>,
    controller: InAppNotificationController,
    message: String?,
) {
    // Any non-null message flags an error, but only a non-empty one shows a notification; e.g. an
    // empty string sets errorShown to true with no notification, and null clears the flag.
    errorShown.value = message != null
    if (!message.isNullOrEmpty()) {
        controller.show(
            title = getAppString(StringRes.errorTitle),
            message = message,
            imageId = DrawableIds.errorIcon,
        )
    }
}

private fun onMapRefresh(mapDataProvider: MapDataProvider) {
    // The map's location button sends MoveToUserPositionClick, a different intent from the
    // MoveToUserPoint sent after permissions.
    mapDataProvider.routes.tryEmit(EventWrapper(MapIntent.MoveToUserPositionClick))
}

/**
 * Runs from the map's onMapReady callback; every call launches a new pair of collectors in the
 * composition's scope, and they are cancelled when the composable leaves composition.
 */
private fun onMapStarted(
    mapDataProvider: MapDataProvider,
    coroutineScope: CoroutineScope,
    permissionLauncher: ActivityResultLauncher<Array<String>>,
    context: Context,
    mapIntents: MutableSharedFlow<EventWrapper<MapAction>>,
    pointsState: MutableState<List<PharmacyMapRepo>?>,
    isLoadingState: MutableState<Boolean>,
) {
    // MapInitialized is emitted before either collector is launched; the two collectors then run
    // concurrently and both write to mapIntents.
    mapDataProvider.routes.tryEmit(EventWrapper(MapIntent.MapInitialized))
    coroutineScope.launch {
        LocationCollector(
            mapDataProvider = mapDataProvider,
            permissionLauncher = permissionLauncher,
            context = context,
            mapIntents = mapIntents,
        ).collectLocation()
    }
    coroutineScope.launch {
        PointsCollector(
            mapDataProvider = mapDataProvider,
            pointsState = pointsState,
            mapIntents = mapIntents,
            isLoadingState = isLoadingState,
        ).collectPoints()
    }
}

private fun onPointClicked(
    mapIntents: MutableSharedFlow<EventWrapper<MapAction>>,
    mapDataProvider: MapDataProvider,
    point: PharmacyMapRepo,
) {
    // The pin is highlighted on the map first, then the provider is asked to show details for the
    // same uuid.
    mapIntents.tryEmit(EventWrapper(MapAction.SetActivePointId(point.uuid)))
    mapDataProvider.routes.tryEmit(EventWrapper(MapIntent.ShowDetails(point.uuid)))
}

/**
 * Builds a platform AlertDialog on the given context; the positive button opens the system
 * location source settings and the negative one only cancels the dialog.
 */
internal fun showLocationDialog(context: Context) {
    val positiveText = getAppString(StringRes.openSettings)
    val negativeText = getAppString(StringRes.cancel)

    AlertDialog.Builder(context)
        .setTitle(getAppString(StringRes.locationDialogTitle))
        .setMessage(getAppString(StringRes.locationDialogMessage))
        .setPositiveButton(positiveText) { _, _ ->
            context.startActivity(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
        .setNegativeButton(negativeText) { dialog, _ -> dialog?.cancel() }
        .create()
        .show()
}

internal fun toMapPoint(point: PharmacyMapRepo): WebPickupPoint {
    // EXPRESS is shown as FAST; an unavailable point keeps its network look, PARTNER network as
    // PARTNER and any other as LANMENIX, and is marked unavailable below.
    val type = when (point.point) {
        PickupPointType.LANMENIX -> WebPointType.LANMENIX
        PickupPointType.PARTNER -> WebPointType.PARTNER
        PickupPointType.EXPRESS -> WebPointType.FAST
        PickupPointType.UNAVAILABLE -> {
            if (point.networkType == NetworkType.PARTNER) WebPointType.PARTNER else WebPointType.LANMENIX
        }
    }
    // The uuid becomes the map id, the same value onPointSelected later matches against pointId.
    return WebPickupPoint(
        id = point.uuid,
        point = LatLng(point.coordinates.lat, point.coordinates.lon),
        pointType = type,
        isAvailable = point.point != PickupPointType.UNAVAILABLE,
    )
}
