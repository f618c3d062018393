/*
 * Wraps the web location picker map in a composable that reads the map URL from remote config and
 * connects map callbacks to the caller. When the map reports it is ready, the caller receives the
 * shared event flow, and each event emitted there reaches the map wrapped in an EventWrapper.
 * Chosen coordinates become a LocationPoint, and the map's error callback carries address updates
 * that drive the overlay flag and an in-app notification.
 */
package app.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.config.RemoteConfigKey
import app.config.RemoteConfig
import events.EventWrapper
import kotlinx.coroutines.flow.map
import ru.sylalio.lanmenix.R
import app.ui.getAppString
import app.ui.createBuffer
import inappnotification2.localController as LocalController
import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.compose.koinInject
import ru.sylalio.lanmenix.core.data.common.model.LocationPoint
import webmap.MapAction as WebMapEvent
import webmap.selectLocationMap

@Composable
fun LanmenixMapCompose(
    modifier: Modifier = Modifier,
    onWebMapReady: (MutableSharedFlow<WebMapEvent>) -> Unit,
    onMapClick: () -> Unit = {},
    onMarkerClick: () -> Unit = {},
    onLocationPointSelected: (LocationPoint) -> Unit = {},
    onMapLongClick: () -> Unit = {},
    isOverlayVisible: MutableState<Boolean> = remember { mutableStateOf(false) },
) {
    val remoteConfig = koinInject<RemoteConfig>()
    val inAppNotificationController = LocalController.current
    val selectionFlow = remember { createBuffer<WebMapEvent>(5, 5) }

    val rcWebMapUrlAddress = remoteConfig.getString(RemoteConfigKey.RC_WEB_MAP_URL_ADDRESS)

    val onEmitLocation: (Double, Double) -> Unit = { lat, lon ->
        onLocationPointSelected(LocationPoint(lat, lon))
    }

    // A null address hides the overlay and any other value shows it, but only a non-empty address
    // raises the notification, so an empty string shows the overlay without one.
    val onAddressUpdate: (String?) -> Unit = { address ->
        isOverlayVisible.value = address != null
        if (address?.isNotEmpty() == true) {
            inAppNotificationController.show(
                getAppString(R.string.map_notification_title),
                address,
                R.drawable.ic_map_notification,
            )
        }
    }

    val onSelection: () -> Unit = { onWebMapReady(selectionFlow) }

    selectLocationMap(
        modifier = modifier,
        interactionFlow = remember(selectionFlow) { selectionFlow.map { EventWrapper(it) } },
        selectAddressUrl = rcWebMapUrlAddress,
        onMapMoveStarted = onMarkerClick,
        onLocationChosen = onEmitLocation,
        onLocationClick = onMapClick,
        onError = onAddressUpdate,
        onMapReady = onSelection,
        onPointerClicked = onMapLongClick,
    )
}
