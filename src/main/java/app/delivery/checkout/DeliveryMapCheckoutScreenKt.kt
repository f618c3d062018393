package app.delivery.checkout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import app.address.events.DeliveryMapCheckoutEvent
import app.address.events.DeliveryMapCheckoutState
import app.flow.FlowCollector
import app.map.DeliveryMapCompose
import app.toolbar.MapToolbar
import app.ui.compose.LoadingView

@Composable
private fun ScreenContent(
    state: State<DeliveryMapCheckoutState>,
    onEvent: (DeliveryMapCheckoutEvent) -> Unit,
    onFlowEvent: (FlowCollector) -> Unit,
) {
    // Children draw in order, so the toolbar and loading view sit on top of the map.
    Box(
        modifier =
            androidx.compose.ui.Modifier
                .fillMaxSize(),
    ) {
        // Tapping a map point is reported as the user starting to move the map, the same event as
        // a drag start.
        DeliveryMapCompose(
            onError = { onFlowEvent(it) },
            onCancelGetAddressClick = { onEvent(DeliveryMapCheckoutEvent.OnCancelGetAddressClick) },
            onMoveToUserPositionClick = {
                onEvent(DeliveryMapCheckoutEvent.OnMoveToUserPositionClick)
            },
            onMapPointClick = { onEvent(DeliveryMapCheckoutEvent.OnUserStartedToMoveMap) },
            onMapMovedByUser = {
                onEvent(DeliveryMapCheckoutEvent.OnMapMovedByUser(it))
            },
        )
        // The toolbar title reads state.value, so this screen recomposes whenever regionName
        // changes.
        MapToolbar(
            title = state.value.regionName,
            modifier =
                androidx.compose.ui.Modifier
                    .padding(
                        top = 10.dp,
                        start = 16.dp,
                        end = 16.dp,
                    ),
            showDivider = false,
            onBackClick = {
                onEvent(DeliveryMapCheckoutEvent.OnBackClicked)
            },
        )
        // Drawn last so the progress indicator covers both the map and the toolbar while isLoading
        // is true.
        LoadingView(showLoading = state.value.isLoading) {
            CircularProgressIndicator()
        }
    }
}
