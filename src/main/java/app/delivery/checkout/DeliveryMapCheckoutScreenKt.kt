/*
 * Stacks a full-size map, a toolbar and, while loading, a progress spinner in the same Box, with
 * each drawn above the previous one. Map gestures and the toolbar's back tap become
 * DeliveryMapEvent values passed to onEvent. The map's action flow is handed to onMapReady once
 * the web map reports ready. Reading state.value during composition means any new state recomposes
 * the toolbar title and the spinner.
 */
package app.delivery.checkout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import app.address.events.DeliveryMapEvent as DeliveryMapCheckoutEvent
import app.address.events.DeliveryMapState as DeliveryMapCheckoutState
import app.map.LanmenixMapCompose
import app.toolbar.MapToolbar
import app.ui.compose.showIf
import kotlinx.coroutines.flow.MutableSharedFlow
import webmap.MapAction

/** The map of the delivery address at checkout: [onMapReady] gets the flow that moves the map once it is ready. */
@Composable
fun DeliveryMapCheckoutScreen(
    state: State<DeliveryMapCheckoutState>,
    onEvent: (DeliveryMapCheckoutEvent) -> Unit,
    onMapReady: (MutableSharedFlow<MapAction>) -> Unit,
) {
    Box(
        modifier =
            androidx.compose.ui.Modifier
                .fillMaxSize(),
    ) {
        // A marker click and a long press both report OnUserStartedToMoveMap. A plain map tap asks
        // to move to the user's position, and a selected point is forwarded inside
        // OnMapMovedByUser.
        LanmenixMapCompose(
            onWebMapReady = { onMapReady(it) },
            onMarkerClick = { onEvent(DeliveryMapCheckoutEvent.OnUserStartedToMoveMap) },
            onMapClick = {
                onEvent(DeliveryMapCheckoutEvent.OnMoveToUserPositionClick)
            },
            onMapLongClick = { onEvent(DeliveryMapCheckoutEvent.OnUserStartedToMoveMap) },
            onLocationPointSelected = {
                onEvent(DeliveryMapCheckoutEvent.OnMapMovedByUser(it))
            },
        )
        // The toolbar comes after the map, so it is drawn over it. Its title follows the state's
        // regionName.
        MapToolbar(
            title = state.value.regionName,
            modifier =
                androidx.compose.ui.Modifier
                    .padding(
                        top = 10.dp,
                        start = 16.dp,
                        end = 16.dp,
                    ),
            onBackClick = {
                onEvent(DeliveryMapCheckoutEvent.OnBackClicked)
            },
        )
        // The spinner is composed only while isLoading is true and is removed again when it turns
        // false.
        showIf(state.value.isLoading) {
            CircularProgressIndicator()
        }
    }
}
