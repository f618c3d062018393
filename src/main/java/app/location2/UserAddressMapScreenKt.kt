/*
 * Builds the delivery-address map screen in Compose: a map with a toolbar over it, a welcome
 * bottom sheet holding a read-only address field, and a loading spinner. Each gesture wired here
 * becomes a UserAddressMapAction passed to onEvent; the screen only reads UserAddressMapState and
 * never changes it. The state travels down from UserAddressMapContent through the sheet's wrappers
 * to the address field, which takes its text, error and visibility from it. A local
 * showRegionSheet flag, given to the map component as its overlay state, decides whether the
 * welcome sheet is composed.
 */
package app.location2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.address.event.UserAddressMapAction
import app.address.event.UserAddressMapState
import app.bottomsheet.BottomSheetTextContent
import app.chat.pharmacist.ColorTokens
import app.map.LanmenixMapCompose
import app.resources2.DrawableIds
import app.resources2.StringRes
import app.toolbar.MapToolbar
import app.ui.compose.VisibilityUtils
import app.ui.compose.noRippleClick
import app.ui.compose.withTestId
import app.ui.input.LanmenixTextField
import kotlinx.coroutines.flow.MutableSharedFlow
import webmap.MapAction

@Composable
private fun WelcomeBottomSheet(
    state: State<UserAddressMapState>,
    onEvent: (UserAddressMapAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // remember has no key, so forward keeps calling the onEvent captured in the first composition
    // even if a new lambda is passed later.
    val forward: (UserAddressMapAction) -> Unit = remember {
        { action -> onEvent(action) }
    }
    // Reading state.value here makes this composable recompose whenever the screen state changes.
    val value = state.value
    // When behavior.isShown is false, the sheet body is not drawn at all.
    VisibilityUtils.showIf(
        value.behavior.isShown
    ) {
        WelcomeBottomSheetBody(modifier, value, forward)
    }
}

@Composable
private fun WelcomeBottomSheetBody(
    modifier: Modifier,
    state: UserAddressMapState,
    onEvent: (UserAddressMapAction) -> Unit
) {
    // Only the top corners are rounded, so the sheet meets the screen's bottom edge square.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(
            topStart = 32.dp,
            topEnd = 32.dp
        ),
        color = ColorTokens.colorWhite,
    ) {
        WelcomeBottomSheetContent(state, onEvent)
    }
}

@Composable
private fun WelcomeBottomSheetContent(
    state: UserAddressMapState,
    onEvent: (UserAddressMapAction) -> Unit
) {
    // The address input is placed inside the shared sheet layout below the title and subtitle.
    BottomSheetTextContent(
        title = stringResource(StringRes.welcomeTitle),
        subtitle = stringResource(StringRes.welcomeText),
        showIcon = false,
    ) {
        AddressInputContent(state, onEvent)
    }
}

@Composable
private fun ColumnScope.AddressInputContent(
    state: UserAddressMapState,
    onEvent: (UserAddressMapAction) -> Unit
) {
    // The test id sits on the outer box, so it covers both the field and the clear icon.
    Box(
        modifier = Modifier
            .padding(top = 12.dp)
            .withTestId("address_edit_text"),
        contentAlignment = Alignment.TopStart,
    ) {
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            // onValueChange ignores input, so the text changes only when the state's address
            // changes; a non-null behavior.error is a string resource shown as supporting text.
            LanmenixTextField(
                value = state.addressWithStreetAndHouse,
                onValueChange = { },
                label = stringResource(StringRes.addressLabel),
                supportingText = state.behavior.error?.let { stringResource(it) },
            )
            // Transparent overlay: a tap on the field opens address input instead of editing in place
            Box(
                Modifier
                    .matchParentSize()
                    .background(ColorTokens.colorTransparent)
                    .noRippleClick { onEvent(UserAddressMapAction.OnSearchAddressClick) }
            )
        }
        // The clear icon appears only once there is an address; with an empty string nothing is
        // drawn.
        VisibilityUtils.showIf(state.addressWithStreetAndHouse.isNotEmpty()) {
            AddressHintText(onEvent)
        }
    }
}

@Composable
private fun BoxScope.AddressHintText(onEvent: (UserAddressMapAction) -> Unit) {
    // Aligned to the end of the outer box and tinted with colorSuccess; a tap sends
    // OnClearAddressClick.
    Image(
        modifier = Modifier
            .withTestId("close_icon_iv")
            .align(Alignment.CenterEnd)
            .padding(end = 16.dp)
            .noRippleClick { onEvent(UserAddressMapAction.OnClearAddressClick) },
        painter = painterResource(DrawableIds.closeIcon),
        contentDescription = stringResource(StringRes.closeDescription),
        colorFilter = ColorFilter.tint(ColorTokens.colorSuccess)
    )
}

/** The address map of the delivery flow: [onMapReady] gets the flow that moves the map once it is ready. */
@Composable
fun UserAddressMapContent(
    state: State<UserAddressMapState>,
    onEvent: (UserAddressMapAction) -> Unit,
    onMapReady: (MutableSharedFlow<MapAction>) -> Unit
) {
    // Starts false, so on first composition the welcome sheet is composed unless behavior.isShown
    // hides it.
    val showRegionSheet = remember { mutableStateOf(false) }

    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        LanmenixMapCompose(
            onWebMapReady = onMapReady,
            onMapClick = { onEvent(UserAddressMapAction.OnMoveToUserPositionClick) },
            onMarkerClick = { onEvent(UserAddressMapAction.OnUserStartedToMoveMap) },
            onLocationPointSelected = { point -> onEvent(UserAddressMapAction.OnMapMovedByUser(point)) },
            onMapLongClick = { onEvent(UserAddressMapAction.OnSearchAddressClick) },
            isOverlayVisible = showRegionSheet,
        )

        // The map toolbar has back and close only: the address is taken in the delivery info sheet.
        MapToolbar(
            title = state.value.regionName,
            modifier = Modifier.padding(start = 16.dp, top = 10.dp, end = 16.dp),
            onBackClick = { onEvent(UserAddressMapAction.OnBackClicked) },
            onCloseClick = { onEvent(UserAddressMapAction.OnCloseClicked) },
        )

        // The welcome sheet is left out of composition while the map's region sheet is open, so
        // the two bottom sheets never stack; LanmenixMapCompose flips this flag.
        if (!showRegionSheet.value) {
            // BottomCenter pins the sheet to the bottom of the full-width map box.
            WelcomeBottomSheet(state, onEvent, Modifier.align(Alignment.BottomCenter))
        }
        // Drawn last, so the spinner sits above the map and sheet; with no align modifier it
        // follows the box's TopStart alignment.
        VisibilityUtils.showIf(state.value.isLoading) {
            CircularProgressIndicator()
        }
    }
}
